// Stand-in for AndroidX's DrawerLayout (not served here): children with layout_gravity start or
// end are drawers, hidden while closed and shown over the content while open.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class DrawerLayout extends FrameLayout {
    /** The drawer listeners. */
    public List<DrawerListener> I;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawer);

        void onDrawerClosed(View drawer);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int gravity : new int[]{Gravity.START, Gravity.END}) {
            View drawer = e(gravity);
            if (drawer != null) {
                drawer.setVisibility(GONE);
            }
        }
    }

    /** The drawer child with this layout gravity, or null. */
    public View e(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity == gravity) {
                return child;
            }
        }
        return null;
    }

    /** Whether the drawer is open. */
    public boolean n(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    /** Closes every open drawer. */
    public void b() {
        for (int gravity : new int[]{Gravity.START, Gravity.END}) {
            View drawer = e(gravity);
            if (drawer != null && n(drawer)) {
                close(drawer);
            }
        }
    }

    public void open(View drawer) {
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (I != null) {
            for (DrawerListener listener : I) {
                listener.onDrawerOpened(drawer);
            }
        }
    }

    public void close(View drawer) {
        drawer.setVisibility(GONE);
        if (I != null) {
            for (DrawerListener listener : I) {
                listener.onDrawerClosed(drawer);
            }
        }
    }
}
