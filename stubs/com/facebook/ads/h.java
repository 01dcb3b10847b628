// Stand-in for the ad SDK (no network): ad settings.
package com.facebook.ads;

public class h {
    /** Registers a test device; there is no network to tell. */
    public static void a(String deviceHash) {
    }
}
