/*
 * Fetches the details of the owner PayActivity's current work and fills the payment form. On state
 * 1 the content is parsed into a WorkItemResult. With work info present, the form shows the agent,
 * the creation time with status, the service content, the total fee, the coupon amount and the
 * cash due. It then enables submit and cancel and stores the fee, coupon amount and pay items on
 * the activity. Without work info, it toasts the server message, with a blank message becoming
 * empty.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.bean.WorkItemResult;
import com.velrolor.chebao.bean.WorkItemResult.PayItem;
import com.velrolor.chebao.bean.WorkItemResult.ReturnParams;
import com.velrolor.chebao.bean.WorkItemResult.WorkInfo;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.LogUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

final class LoadPayInfoTask extends BaseAsyncTask {
    final PayActivity owner;

    LoadPayInfoTask(PayActivity activity, Context context) {
      super(context);
      this.owner = activity;
    }

    protected Object doInBackground(Object[] params) {
      return owner.serviceClient.getWorkItem(owner.work.getWorkSeq());
    }

    protected void onPostExecute(Object result) {
      Result obj = (Result) result;
      super.onPostExecute(obj);

      // State 3 and every other non-1 state show different toasts and leave the buttons as they
      // were.
      int state = obj.getState();
      if (state == 1) {
        try {
          WorkItemResult ret = JsonUtils.fromJson(WorkItemResult.class, obj.getContent());

          WorkInfo workInfo = ret.getWorkInfo();
          if (workInfo != null) {
            owner.agentText.setText(workInfo.getAgentName());
            StringBuilder statusStr = new StringBuilder();
            statusStr.append(workInfo.getCreateTime());
            statusStr.append("  ");
            statusStr.append(workInfo.getStatusName());
            owner.statusText.setText(statusStr.toString());

            ReturnParams returnParams = workInfo.getReturnParams();
            owner.serviceText.setText(returnParams.getServiceContent());
            owner.feeText.setText(String.valueOf(returnParams.getTotalFee()));
            owner.couponInput.setText(String.valueOf(returnParams.getCouponPayFee()));
            // Cash due is the total minus the coupon amount; for example, a total of 100 and a
            // coupon of 30 give a value of 70.
            owner.cashText.setText(String.valueOf(returnParams.getTotalFee() - returnParams.getCouponPayFee()));
            owner.submitButton.setEnabled(true);
            owner.cancelButton.setEnabled(true);
            // Keeps the total (the coupons' limit) and the coupon amount on the activity.
            owner.fee = returnParams.getTotalFee();
            owner.selectedTotal = returnParams.getCouponPayFee();
            List<PayItem> payList = returnParams.getPayList();
            // A null pay list keeps whatever payItems the activity already held.
            if (payList != null) {
              owner.payItems = payList;
             
            }
          } else {
            String msg = ret.getMsg();
            msg = StringUtils.defaultIfBlank(msg, "");
            Toast.makeText(owner, msg, Toast.LENGTH_LONG).show();
          }

        } catch (Exception e) {
          // Any exception while parsing or filling is only logged, and fields set before it keep
          // their new text.
          LogUtils.error(PayActivity.TAG, e.getMessage());
        }
      } else if (state == 3) {
        Toast.makeText(owner, "获取数据异常", Toast.LENGTH_LONG).show();
      } else {
        Toast.makeText(owner, "获取数据失败", Toast.LENGTH_LONG).show();
      }
    }

   
  }
