/*
 * Fetches one page of pay history for a PayHistoryActivity and appends it to the list. The
 * background step requests page owner.pageIndex through the activity's service client and parses
 * the content into PayHistory rows. The UI step then updates the adapter, pageIndex and whether
 * the list view may load more. Unlike LoadPayHistoryTask, it has no refresh mode and stops no
 * loading indicator.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.PayHistory;
import com.velrolor.chebao.bean.PayHistoryResult;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.LogUtils;

import java.util.List;

final class FirstPageLoadTask extends BaseAsyncTask {

    final PayHistoryActivity owner;

    public FirstPageLoadTask(PayHistoryActivity activity, Context context) {
      super(context);
      this.owner = activity;
    }

    /**
     * Requests owner.pageIndex. Returns null when the state is not 1 or parsing throws.
     */
    private List<PayHistory> loadPayHistory() {
      List<PayHistory> list = null;
      Result result = owner.serviceClient.getHisWorkList(owner.pageIndex);
      int state = result.getState();
      if (state == 1) {
        try {
          PayHistoryResult ret = JsonUtils.fromJson(PayHistoryResult.class, result.getContent());
          list = ret.getContent().getWorkList();
        } catch (Exception e) {
          LogUtils.error(PayHistoryActivity.TAG, e.getMessage());
        }
      } else if (state == 3) {
        // The toasts are posted to the UI thread because this code runs inside doInBackground.
        owner.runOnUiThread(() -> Toast.makeText(owner, "获取数据异常", Toast.LENGTH_LONG).show());
      } else {
        owner.runOnUiThread(() -> Toast.makeText(owner, "获取数据失败", Toast.LENGTH_LONG).show());
      }
      return list;
    }

    protected Object doInBackground(Object[] params) {
      return loadPayHistory();
    }

    protected void onPostExecute(Object result) {
      List<PayHistory> list = (List<PayHistory>) result;
      super.onPostExecute(list);

      if (list == null) {
        Toast.makeText(owner, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
      } else if (list.size() == 0) {
        // An empty page turns off load more but leaves pageIndex unchanged, so the same page is
        // requested again next time.
        owner.listView.setLoadMoreEnabled(false);
        Toast.makeText(owner, R.string.xlistview_empty, Toast.LENGTH_SHORT).show();
      } else {
        // Items are appended without clearing; pageIndex moves on, as in LoadPayHistoryTask.
        owner.adapter.addHistory(list);
        owner.pageIndex += 1;
        // A page shorter than 20 rows is taken as the last one; for example, 12 rows turn load
        // more off, while 20 rows keep it on.
        if (list.size() < 20) {
          owner.listView.setLoadMoreEnabled(false);
        } else {
          owner.listView.setLoadMoreEnabled(true);
        }
      }
    }

  }
