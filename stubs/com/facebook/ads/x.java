// Stand-in for the ad SDK (no network): the native banner ad's view, a plain box with the word "Ad".
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class x {
    public enum a_2 {
        HEIGHT_100
    }

    public static View a(Context context, w ad, a_2 height) {
        return u.box(context, 100);
    }
}
