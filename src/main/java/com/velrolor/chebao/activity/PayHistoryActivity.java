/*
 * Shows the user's payment history as a paged pull-to-refresh list. onCreate binds an XListView to
 * a PayHistoryAdapter over payHistories, turns pull-to-load-more off, registers this activity as
 * the PullListener and starts FirstPageLoadTask. A pull to refresh or load more starts
 * LoadPayHistoryTask with the flag true or false, but only when the network is available.
 * Otherwise a toast is shown and stopLoading is called with the same flag, so the list's indicator
 * ends. pageSize and pageIndex hold the paging state.
 */
package com.velrolor.chebao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.PayHistory;
import com.velrolor.chebao.module.contorl.list.PullListener;
import com.velrolor.chebao.module.contorl.list.XListView;
import com.velrolor.chebao.module.user.PayHistoryAdapter;
import com.velrolor.chebao.service.WorkOrderApi;
import com.velrolor.chebao.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class PayHistoryActivity extends BaseActivity implements View.OnClickListener, PullListener {
    static final String TAG = PayHistoryActivity.class.getSimpleName();
    // views
    private TextView titleText;
    private View backButton; // 后退按钮

    // 分页列表
    XListView listView;
    PayHistoryAdapter adapter;

    /**
     * The same list instance is handed to the adapter in onCreate, so the adapter shows whatever
     * this list holds.
     */
    List<PayHistory> payHistories = new ArrayList<PayHistory>();
    WorkOrderApi serviceClient = new WorkOrderApi();

    // models
    private final int pageSize = 20;// 每一页大小
    /**
     * Pages are counted from 1, with a fixed size of 20.
     */
    int pageIndex = 1;// 当前页

    /**
     * 停止刷新/或加载更多
     * @param refreshing
     */
    void stopLoading(boolean refreshing) {
        // The flag must match the gesture that started the load: true ends the header refresh and
        // stamps the refresh time, and false ends the footer load-more.
        if (refreshing) {
            listView.stopRefresh();
            listView.updateRefreshTime();
        } else {
            listView.stopLoadMore();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.velrolor.chebao.module.contorl.list.PullListener#onRefresh()
     */
    @Override
    public final void onRefresh() {
        // When the network is unavailable, the refresh indicator still has to be stopped, or it
        // would keep spinning.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new LoadPayHistoryTask(this, true).execute();
        } else {
            Toast.makeText(this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            stopLoading(true);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.velrolor.chebao.module.contorl.list.PullListener#onLoadMore()
     */
    @Override
    public final void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            new LoadPayHistoryTask(this, false).execute();
        } else {
            Toast.makeText(this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
            stopLoading(false);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.common_back_btn:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_history);

        titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText(getResources().getString(R.string.pay_history_title));
        backButton = findViewById(R.id.common_back_btn);

        listView = (XListView) findViewById(R.id.pay_history_list);
        // Load-more starts disabled, and nothing in this class enables it.
        listView.setPullLoadEnable(false);
        adapter = new PayHistoryAdapter(this, payHistories);
        listView.setAdapter(adapter);
        listView.setPullListener(this);
        // views end
        // add listeners
        backButton.setOnClickListener(this);
        // load first page..
        new FirstPageLoadTask(this, this).execute();
    }
}
