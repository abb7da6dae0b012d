/*
 * Loads wallet data in the background and fills the wallet screen with the coupon fee and a list
 * of per-agent coupons. doInBackground returns the API Result. onPostExecute runs on the UI thread
 * and parses the Result's JSON only when the state is 1. State 3 and every other state show two
 * different failure toasts. Each parsed coupon entry becomes an AgentCouponItem, and the items go
 * into an AgentCouponAdapter on the activity's coupon list.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.AgentCouponItem;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.module.user.AgentCouponAdapter;
import com.velrolor.chebao.service.WorkOrderApi;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.ListViewUtils;
import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.ValueUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class LoadCouponListTask extends BaseAsyncTask {
    LoadCouponListTask(WalletActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return WorkOrderApi.getWalletInfo();
    }

    @Override
    protected final void onPostExecute(Object value) {
        Result result = (Result)value;
        super.onPostExecute(result);
        int state = result.getState();
        if (state == 1) {
            try {
                // The reply is read as a map whose "content" map holds "lyCouponFee" and
                // "agentCouponList". A missing content map or coupon list throws and is caught
                // below, where it is only logged. Anything set before the failure stays on screen.
                Map response = JsonUtils.fromJson(Map.class, result.getContent());
                Map content = (Map)response.get("content");
                int couponFee = ValueUtils.toInt(content.get("lyCouponFee"));
                // The fee is shown as a whole number with a unit suffix, for example 20 becomes
                // "20元".
                this.activity.couponFeeText.setText(couponFee + "元");
                List agentCouponList = (List)content.get("agentCouponList");
                ArrayList items = new ArrayList();
                Iterator iterator = agentCouponList.iterator();

                while(iterator.hasNext()) {
                    Map agentCoupon = (Map)iterator.next();
                    int fee = ValueUtils.toInt(agentCoupon.get("fee"));
                    String agentName = ValueUtils.toStringOrEmpty(agentCoupon.get("agentName"));
                    String agentId = ValueUtils.toStringOrEmpty(agentCoupon.get("agentId"));
                    AgentCouponItem item = new AgentCouponItem();
                    item.setFee(fee);
                    item.setAgentName(agentName);
                    item.setAgentId(agentId);
                    items.add(item);
                }

                AgentCouponAdapter adapter = new AgentCouponAdapter(this.activity, items);
                this.activity.couponListView.setAdapter(adapter);
                // Called after setAdapter so the height is worked out from the new rows.
                ListViewUtils.setListViewHeight(this.activity.couponListView);
            } catch (Exception e) {
                LogUtils.error(WalletActivity.TAG, e.getMessage());
            }
        } else if (state == 3) {
            Toast.makeText(this.activity, "获取数据异常", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity, "获取数据失败", Toast.LENGTH_LONG).show();
        }

    }

    final WalletActivity activity;
}
