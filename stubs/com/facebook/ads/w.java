// Stand-in for the ad SDK (no network): a native banner ad, loaded as the native ad r is.
package com.facebook.ads;

import android.content.Context;

public class w extends r {
    public w(Context context, String placementId) {
        super(context, placementId);
    }
}
