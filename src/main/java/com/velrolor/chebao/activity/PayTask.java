/*
 * Submits payment for the owner PayActivity's current work with the coupon values chosen by the
 * caller. On success it opens the pay history screen and closes the payment screen.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;

final class PayTask extends BaseAsyncTask {
    PayTask(PayActivity activity, Context context, String couponsValue, String coupons) {
      super(context);
      this.owner = activity;
      this.couponsValue = couponsValue;
      this.coupons = coupons;
    }

    protected Object doInBackground(Object[] params) {
      // Submits the work with code "5" and both coupon values as passed in. CancelPayTask sends
      // "6" instead.
      return owner.serviceClient.submitWork(owner.work.getWorkSeq(), "5", this.couponsValue, this.coupons);
    }

    protected void onPostExecute(Object result) {
      Result obj = (Result) result;
      super.onPostExecute(obj);
      int state = obj.getState();
      // State 3 and any other failing state keep the screen open and differ only in the toast
      // text.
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

    final PayActivity owner;
    /**
     * Passed through unchanged as the third and fourth arguments of submitWork.
     */
    private final String couponsValue;
    private final String coupons;
  }
