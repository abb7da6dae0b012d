/*
 * Sends a window command chosen by the current button label, then swaps both window labels once
 * the command succeeds. If windowText reads "开窗", it calls ServerControl.sendCode3; otherwise it
 * calls sendCode4. A false return calls setFailure, and an exception records the error and logs
 * it. onPostExecute shows a toast for a failure or an error.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import org.apache.commons.lang3.StringUtils;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.ServerControl;
import com.velrolor.chebao.util.LogUtils;

final class RemoteWindowToggleTask extends BaseAsyncTask {
	RemoteWindowToggleTask(RemoteActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}
	
    private Result toggleWindow() {
      Result result = new Result();
      try {
        CharSequence sequence = this.activity.windowText.getText();
        // Any label other than "开窗", including an empty one, sends sendCode4.
        if ((StringUtils.equals(sequence, "开窗"))) {
          boolean isOpenOked =ServerControl.sendCode3();
        	
          if (isOpenOked)
            result.setSuccess();
          else
        	  result.setFailure();
        }
        else {
            boolean isCloseOked =ServerControl.sendCode4();
          if (isCloseOked)
            result.setSuccess();
          else
        	  result.setFailure();
        }
      }
      catch (Exception e) {
        result.setError(e);
        LogUtils.error(RemoteActivity.TAG, e.getMessage());
      }
      return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
      return toggleWindow();
    }

    @Override
    protected final void onPostExecute(Object value) {
      Result result = (Result)value;
      super.onPostExecute(result);

      if (!this.activity.handleTimeoutError(result))
        if (result.getState() == 1) {
          CharSequence sequence = this.activity.windowSwitchText.getText();
          // The swap reads windowSwitchText, not windowText. So if windowSwitchText shows "已开窗",
          // it becomes "已关窗", windowText becomes "开窗", and the next tap sends sendCode3.
          if (StringUtils.equals(sequence, "已开窗")) {
        	  this.activity.windowSwitchText.setText("已关窗");
        	  this.activity.windowText.setText("开窗");
          }
          else {
        	  this.activity.windowSwitchText.setText("已开窗");
        	  this.activity.windowText.setText("关窗");
          }
        } else if (result.getState() == 2) {
          // State 2 gets this fixed short toast. Any other state that is not a success shows the
          // Result's message as a long toast.
          Toast.makeText(this.activity, "开启远程窗口失败", Toast.LENGTH_SHORT).show();
        }
        else
          Toast.makeText(this.activity, result.getErrMsg(), Toast.LENGTH_LONG).show();
    }

    final RemoteActivity activity;
}
