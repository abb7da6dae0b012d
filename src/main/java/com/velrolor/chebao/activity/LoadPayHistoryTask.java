/*
 * Loads pay history for a PayHistoryActivity, either as a refresh or as the next page. The
 * background step requests and parses a page. The UI step stops the matching loading indicator; on
 * a refresh it also clears the shown rows and resets pageIndex to 1. It then appends the page and
 * advances pageIndex. A null list, from a failed request or parse, leaves the rows and pageIndex
 * untouched.
 */
package com.velrolor.chebao.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.PayHistory;
import com.velrolor.chebao.bean.PayHistoryResult;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.LogUtils;

import java.util.List;

final class LoadPayHistoryTask extends AsyncTask {

    final PayHistoryActivity owner;

    public LoadPayHistoryTask(PayHistoryActivity activity, boolean refresh) {
      this.owner = activity;
      this.refresh = refresh;
    }

    private List<PayHistory> loadPayHistory() {
      List<PayHistory> list = null;
      // A refresh always fetches page 1; pageIndex follows only when that page arrives, so a
      // failed refresh leaves it in step with the rows still shown.
      Result result = owner.serviceClient.getHisWorkList(refresh ? 1 : owner.pageIndex);
      int state = result.getState();
      if (state == 1) {
        try {
          PayHistoryResult ret = JsonUtils.fromJson(PayHistoryResult.class, result.getContent());
          list = ret.getContent().getWorkList();
        } catch (Exception e) {
          LogUtils.error(PayHistoryActivity.TAG, e.getMessage());
        }
      } else if (state == 3) {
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
      // This runs before the null check so the indicator stops even when loading fails.
      owner.stopLoading(refresh);
      if (list == null) {
        Toast.makeText(owner, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
      } else {
        if (refresh) {
          owner.payHistories.clear();
          owner.pageIndex = 1;
        }
        owner.adapter.addHistory(list);

        if (list.size() < 20) {
          owner.listView.setLoadMoreEnabled(false);
        } else {
          owner.listView.setLoadMoreEnabled(true);
        }

        if (list.size() == 0) {
          Toast.makeText(owner, R.string.xlistview_empty, Toast.LENGTH_SHORT).show();
        }
        // pageIndex names the next page to fetch: after a refresh it becomes 2, and after page 3
        // loads it becomes 4, even when the page came back empty.
        owner.pageIndex += 1;
      }
    }

    /**
     * Set at construction; it chooses between page 1 with clearing and pageIndex with appending.
     */
    private boolean refresh;
  }
