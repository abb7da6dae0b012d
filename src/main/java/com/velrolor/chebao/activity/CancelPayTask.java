/*
 * Cancels the owner PayActivity's current work. In the background it submits the work's sequence
 * with code "6", "0" and an empty string, then reads the result state on the UI thread.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;

final class CancelPayTask extends BaseAsyncTask {
    final PayActivity owner;

    CancelPayTask(PayActivity activity, Context context) {
      super(context);
      this.owner = activity;
    }

    protected Object doInBackground(Object[] params) {
      return owner.serviceClient
          .submitWork(owner.work.getWorkSeq(), "6", "0", "");
    }

    protected void onPostExecute(Object result) {
      Result obj = (Result) result;
      super.onPostExecute(obj);
      int state = obj.getState();
      // State 1 opens the pay history screen and closes this one; state 3 and any other state only
      // show different long toasts and leave the screen open.
      if (state == 1) {
        Intent intent = new Intent(owner, PayHistoryActivity.class);
        owner.startActivity(intent);
        owner.finish();
      } else if (state == 3) {
        Toast.makeText(owner, "请求数据异常", Toast.LENGTH_LONG).show();
      } else {
        Toast.makeText(owner, "请求数据失败", Toast.LENGTH_LONG).show();
      }
    }
  }
