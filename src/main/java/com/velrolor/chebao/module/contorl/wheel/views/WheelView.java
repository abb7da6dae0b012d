/*
 * Lays out VISIBLE_ITEMS item views from the adapter in a column, with the current item in the
 * middle slot. All of them are rebuilt whenever the adapter or the current item changes. rebuild
 * passes the view last shown in each slot back to the adapter as that slot's reusable view. Touch
 * handling turns vertical drag distance into whole rows, using the first child's height, and steps
 * the current item through setCurrentItem. Changed listeners therefore hear every row step, while
 * scroll listeners hear once per gesture.
 */
package com.velrolor.chebao.module.contorl.wheel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.velrolor.chebao.module.contorl.wheel.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing the adapter's current item in the middle with its neighbours above
 * and below. Dragging moves the current item one row per item height; setCurrentItem tells the
 * changed listeners, and letting go after a drag tells the scroll listeners.
 */
public class WheelView extends LinearLayout {

    /**
     * An odd number, so the current item has the same number of rows (two) above and below it.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollListeners = new ArrayList<OnWheelScrollListener>();
    /**
     * One view per slot, given back to the adapter as that slot's reusable view on the next
     * rebuild.
     */
    private final View[] cachedViews = new View[VISIBLE_ITEMS];
    private WheelAdapter adapter;
    private int currentItem;
    private float lastY;
    /**
     * Drag distance in pixels not yet turned into whole rows; a positive value means the finger
     * moved up.
     */
    private float dragged;
    /**
     * Set once a drag has moved at least one row, so a plain tap does not notify scroll listeners.
     */
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public WheelAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index, kept inside the adapter's items, and tells the changed listeners. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getCount();
        // Clamps the index into 0..count-1. Index 12 with 10 items becomes 9. With no adapter or
        // no items the result is 0, because max is applied last to min(index, -1).
        currentItem = Math.max(0, Math.min(index, count - 1));
        rebuild();
        // Iterates over a copy, so a listener may add listeners during its callback.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changedListeners)) {
            listener.onChanged(this);
        }
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void addScrollListener(OnWheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Drops the item views; the listeners and the current item stay. */
    public void reset() {
        // Clearing the cache means the next rebuild hands no old views back to the adapter.
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            cachedViews[i] = null;
        }
        removeAllViews();
    }

    private void rebuild() {
        // All children are removed first and views are re-added in slot order, so each cached view
        // is the one now in its slot.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // Pulls currentItem back into range when the adapter now has fewer items than before.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            // Slot i shows item currentItem - 2 + i. With current item 0, the slots map to -2, -1,
            // 0, 1, 2, so the first two take the blank branch.
            int index = currentItem - VISIBLE_ITEMS / 2 + i;
            View view;
            if (index >= 0 && index < count) {
                view = adapter.getItemView(index, cachedViews[i], this);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                // Rows before the first or after the last item keep an item's height but show
                // nothing, so the current item stays in the middle.
                view = cachedViews[i] != null || count == 0 ? cachedViews[i] : adapter.getItemView(0, null, this);
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
            if (view != null) {
                cachedViews[i] = view;
                addView(view);
            }
        }
    }

    private int itemHeight() {
        View child = getChildAt(0);
        int height = child == null ? 0 : child.getHeight();
        // Uses the first child's laid-out height. Before layout it falls back to a fifth of the
        // wheel's height, and never less than 1, so the row count in onTouchEvent stays finite.
        return height > 0 ? height : Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch away from the children, so item views never get clicks and the wheel
        // alone handles drags.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an adapter the wheel ignores touches, leaving them to its parent.
        if (adapter == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the gesture once it moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = ev.getY();
                dragged = 0;
                scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Upward finger motion adds to dragged, so moving up advances to later items.
                dragged += lastY - ev.getY();
                lastY = ev.getY();
                // Truncating division leaves the remainder in dragged. With items 40 px tall,
                // dragged 95 gives 2 rows and leaves 15; dragged -50 gives -1 row and leaves -10.
                int rows = (int) (dragged / itemHeight());
                if (rows != 0) {
                    dragged -= rows * itemHeight();
                    // Clamped to the adapter's range, so at either end the rows are used up
                    // without moving.
                    int target = Math.max(0, Math.min(currentItem + rows, adapter.getCount() - 1));
                    // Marked as scrolling even at an end, so scroll listeners still hear about a
                    // drag that could not move.
                    scrolling = true;
                    if (target != currentItem) {
                        setCurrentItem(target);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Scroll listeners are told on cancel as well as on up, but only after a drag that
                // covered at least one row.
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }
}
