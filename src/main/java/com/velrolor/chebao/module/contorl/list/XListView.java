/*
 * Touch tracking in onTouchEvent drives both ends of the list. While the first row is on screen,
 * each move grows or shrinks the header by half the finger distance. On release, the header either
 * snaps to refreshDistance and fires onRefresh, or collapses. The refreshing and loading flags
 * block each other and block repeat callbacks until stopRefresh or stopLoadMore clears them.
 */
package com.velrolor.chebao.module.contorl.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.chebao.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Pulling the top of the list
 * down far enough and letting go calls onRefresh; a tap on the footer, or pulling up at the end
 * of the list, calls onLoadMore. stopRefresh and stopLoadMore end the two states.
 */
public class XListView extends ListView implements View.OnClickListener {

    private static final int PULL_TO_REFRESH_DP = 60;

    private final View header;
    private final TextView headerHint;
    private final TextView headerTime;
    private final View footer;
    private final TextView footerHint;
    /**
     * The pull threshold in pixels is 60 dp scaled by screen density, e.g. 120 px at density 2.0.
     */
    private final int refreshDistance;
    private PullListener pullListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * The previous raw Y of the current gesture; -1 means no gesture is being tracked.
     */
    private float lastY = -1;
    /**
     * How much of the header is shown now, in pixels; setHeaderHeight keeps it from going
     * negative.
     */
    private int pulled;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        footer.setOnClickListener(this);
        refreshDistance = (int) (PULL_TO_REFRESH_DP * getResources().getDisplayMetrics().density);
        // The header starts fully hidden, with top padding -refreshDistance, before it is added to
        // the list.
        setHeaderHeight(0);
        // Both are added with isSelectable false, so the list does not treat them as selectable
        // items.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
    }

    public void setPullListener(PullListener listener) {
        this.pullListener = listener;
    }

    /**
     * Hiding the footer also makes startLoadMore do nothing and resets the footer text, but leaves
     * the loading flag as it is.
     */
    public void setPullLoadEnable(boolean enable) {
        loadMoreEnabled = enable;
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
        footerHint.setText(R.string.xlistview_footer_hint_normal);
    }

    public void setLoadMoreEnabled(boolean enable) {
        setPullLoadEnable(enable);
    }

    /**
     * Clearing refreshing also lets new pulls and startLoadMore run again.
     */
    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
        headerHint.setText(R.string.xlistview_header_hint_normal);
    }

    public void stopLoadMore() {
        loading = false;
        footerHint.setText(R.string.xlistview_footer_hint_normal);
    }

    /** Shows the current time as the last refresh time. */
    public void updateRefreshTime() {
        headerTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    }

    @Override
    public void onClick(View v) {
        startLoadMore();
    }

    private void startLoadMore() {
        // Ignored while a page or a refresh is already running, so each onLoadMore is matched by
        // one stopLoadMore.
        if (loadMoreEnabled && !loading && !refreshing) {
            loading = true;
            footerHint.setText(R.string.xlistview_footer_hint_loading);
            if (pullListener != null) {
                pullListener.onLoadMore();
            }
        }
    }

    private void setHeaderHeight(int height) {
        // Negative heights clamp to zero, so pushing back up past the top simply hides the header.
        pulled = Math.max(height, 0);
        // The header's content is refreshDistance tall, so this padding shows `pulled` of it.
        header.setPadding(0, pulled - refreshDistance, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any action other than down or move, including up, cancel and pointer events, takes the
        // default branch and ends the pull.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no tracked down starts tracking here, so its dy is 0.
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes the move only at the top of the list and only when no refresh
                // is running; the pulled > 0 check lets upward moves shrink a header that is
                // already showing.
                if (!refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || pulled > 0)) {
                    // Only half the finger distance is applied. With refreshDistance 120, a 60 px
                    // drag adds 30, so 240 px of dragging reaches the ready state.
                    setHeaderHeight(pulled + (int) (dy / 2));
                    headerHint.setText(pulled >= refreshDistance ? R.string.xlistview_header_hint_ready
                            : R.string.xlistview_header_hint_normal);
                    // Consuming the event here keeps the list from scrolling while the header is
                    // being pulled.
                    return true;
                }
                // A single upward move of more than a quarter of refreshDistance (30 px at 120)
                // requests the next page. It counts only while the last position, the footer row,
                // is on screen.
                if (dy < -refreshDistance / 4 && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
            default:
                // Up, cancel and all other actions end tracking, so the next gesture starts fresh.
                lastY = -1;
                if (pulled > 0 && !refreshing) {
                    // Past the threshold, the header stays at refreshDistance while the listener
                    // refreshes. If a load is in progress, the refresh is refused and the header
                    // collapses instead.
                    if (pulled >= refreshDistance && !loading) {
                        refreshing = true;
                        setHeaderHeight(refreshDistance);
                        headerHint.setText(R.string.xlistview_header_hint_loading);
                        if (pullListener != null) {
                            pullListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The list still receives every event not consumed above, so normal scrolling and clicks
        // keep working.
        return super.onTouchEvent(ev);
    }
}
