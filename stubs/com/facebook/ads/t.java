// Stand-in for the ad SDK (no network): the native ad listener.
package com.facebook.ads;

public interface t {
    /** Loaded. */
    void a(c ad);

    /** Failed. */
    void a(c ad, e adError);

    void b(c ad);

    void c(c ad);

    void e(c ad);
}
