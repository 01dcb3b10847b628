// Stand-in for the ad SDK (no network): the interstitial ad listener.
package com.facebook.ads;

public interface n {
    /** Loaded. */
    void a(c ad);

    /** Failed. */
    void a(c ad, e adError);

    void b(c ad);

    void c(c ad);

    /** Dismissed. */
    void d(c ad);

    void e(c ad);
}
