// Stand-in for the ad SDK (no network): an interstitial ad. Loading posts to the main looper and then calls
// the listener's a(ad); showing shows nothing, so the ad closes at once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class k implements c {
    private final Handler main = new Handler(Looper.getMainLooper());
    private n listener;
    private boolean loaded;

    public k(Context context, String placementId) {
    }

    public void a(n listener) {
        this.listener = listener;
    }

    public void a() {
        main.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.a(this);
            }
        });
    }

    /** Destroys the ad: its listener hears nothing more. */
    public void b() {
        listener = null;
    }

    public boolean c() {
        return loaded;
    }

    /** Shows the ad: e, c, then d (dismissed), as it shows nothing. */
    public void d() {
        loaded = false;
        main.post(() -> {
            if (listener != null) {
                listener.e(this);
                listener.c(this);
                listener.d(this);
            }
        });
    }
}
