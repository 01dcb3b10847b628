// Stand-in for the support library's LinearLayoutManager: one item a row in RecyclerView.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = LinearLayout.VERTICAL;
    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void b(int orientation) {
        this.orientation = orientation;
    }

    public int g() {
        return orientation;
    }

    /** The first visible position, or -1 before layout. */
    public int m() {
        for (int i = 0; view != null && view.d(i) != null; i++) {
            View item = view.d(i).itemView;
            if (((View) item.getParent()).getTop() + item.getBottom() > view.getScrollY()) {
                return i;
            }
        }
        return -1;
    }
}
