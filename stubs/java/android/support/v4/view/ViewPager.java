package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's ViewPager, under the shrunk names the code uses: a(PagerAdapter)
 * sets the adapter, a(ck) the listener, a(int) the current item. Shows the one page its adapter makes
 * for the current item; a horizontal swipe moves one page; a change of page calls the listener's a(int).
 */
public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private ck listener;
    private int current;
    private Object page;
    private float downX;
    private final int slop;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void a(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.pager = null;
            if (page != null) {
                adapter.b(this, current);
            }
            removeAllViews();
            page = null;
        }
        adapter = newAdapter;
        current = 0;
        if (adapter != null) {
            adapter.pager = this;
            show();
        }
    }

    public void a(ck newListener) {
        listener = newListener;
    }

    public void a(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current && page != null) {
            return;
        }
        boolean changed = item != current;
        if (page != null) {
            adapter.b(this, current);
            page = null;
        }
        current = item;
        show();
        if (changed && listener != null) {
            listener.a(item);
        }
    }

    private void show() {
        if (page == null && current < adapter.getCount()) {
            page = adapter.instantiateItem(this, current);
        }
    }

    void dataSetChanged() {
        int count = adapter.getCount();
        if (page != null && (current >= count || adapter.getItemPosition(page) == PagerAdapter.POSITION_NONE)) {
            removeAllViews();
            page = null;
        }
        if (count > 0 && current >= count) {
            a(count - 1);
        } else if (count > 0) {
            show();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > slop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > slop) {
                    a(dx < 0 ? current + 1 : current - 1);
                }
                break;
            default:
        }
        return adapter != null;
    }
}
