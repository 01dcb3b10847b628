// Stand-in for the ad SDK (no network): the native ad's view, a plain box with the word "Ad".
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class u {
    public enum a_2 {
        HEIGHT_300
    }

    public static View a(Context context, r ad, a_2 height) {
        return box(context, 300);
    }

    static View box(Context context, int heightDp) {
        TextView box = new TextView(context);
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.LTGRAY);
        box.setHeight((int) (heightDp * context.getResources().getDisplayMetrics().density));
        return box;
    }
}
