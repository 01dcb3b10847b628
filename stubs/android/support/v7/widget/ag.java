// Stand-in for the support library's divider item decoration (android.support.v7.widget.ag): the theme's list
// divider, which RecyclerView draws between items.
package android.support.v7.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class ag {
    final Drawable divider;

    public ag(Context context, int orientation) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
    }
}
