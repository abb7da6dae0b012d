/*
 * Fetches the work order list in the background. On state 1 it opens the payment screen for the
 * first work order, or the pay history screen when the list is null or empty. State 3 and other
 * states show different toasts. A parse failure is only logged, so the user stays on the wallet
 * screen.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velrolor.chebao.bean.ForPayWorkResult;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.WorkOrderApi;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.LogUtils;

import java.util.List;

final class LoadPayWorkTask extends BaseAsyncTask {
    LoadPayWorkTask(WalletActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return WorkOrderApi.getWorkList();
    }

    @Override
    protected final void onPostExecute(Object value) {
        Result result = (Result)value;
        super.onPostExecute(result);
        int state = result.getState();
        if (state == 1) {
            try {
                ForPayWorkResult payWorkResult = JsonUtils.fromJson(ForPayWorkResult.class, result.getContent());
                // A null content object throws here and is caught below, so neither screen is
                // opened.
                List workList = payWorkResult.getContent().getWorkList();
                if (workList != null && workList.size() > 0) {
                    // Only the first work order is used; any later ones are ignored.
                    ForPayWorkResult.Work work = (ForPayWorkResult.Work)workList.get(0);
                    PayActivity.launch(this.activity, work);
                } else {
                    Intent intent = new Intent(this.activity, PayHistoryActivity.class);
                    this.activity.startActivity(intent);
                }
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
