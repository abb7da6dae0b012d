package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout: the child with layout_gravity left or start is the
 * drawer (closed at first), shown over the others, the main content, while open. openDrawer() opens
 * it; a() is the shrunk closeDrawers(); a touch on the content beside an open drawer closes it too.
 */
public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The drawer starts closed. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        a();
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            int gravity = ((LayoutParams) getChildAt(i).getLayoutParams()).gravity;
            int horizontal = gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
            if (gravity != LayoutParams.UNSPECIFIED_GRAVITY && (horizontal == Gravity.LEFT || horizontal == Gravity.START)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void openDrawer() {
        View drawer = drawer();
        if (drawer != null) {
            drawer.setVisibility(VISIBLE);
            drawer.bringToFront();
        }
    }

    public boolean isDrawerOpen() {
        View drawer = drawer();
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /** Closes the drawer. */
    public void a() {
        View drawer = drawer();
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isDrawerOpen() && ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() > drawer().getRight()) {
            a();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
