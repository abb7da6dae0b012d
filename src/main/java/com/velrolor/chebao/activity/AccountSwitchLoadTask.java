/*
 * Asks UserCarApi on a background thread whether a security code is required, then on the UI
 * thread sets the activity's static controlSwitch to match. fetchSwitch stores the answer in
 * switchState before marking the Result successful, so onPostExecute reads switchState only after
 * a successful call. A timeout that the activity handles ends the flow. Any other failure shows
 * the Result's error message as a short toast.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.util.LogUtils;

final class AccountSwitchLoadTask extends BaseAsyncTask{
	AccountSwitchLoadTask(AccountInfoSettingActivity accountInfoSettingActivity, Context context)
	{
		super(context);
		this.activity=accountInfoSettingActivity;
	}
	
    private Result fetchSwitch() {
      Result result = new Result();
      try {
    	  boolean isSecCodeRequired =UserCarApi.isSecCodeRequired();
    	  this.switchState =isSecCodeRequired;
        result.setSuccess();
      }
      catch (Exception e) {
        result.setError(e);
        LogUtils.error(AccountInfoSettingActivity.TAG, e.getMessage());
      }

      return result;
    }

    @Override
    protected final Object doInBackground(Object[] params){
      return fetchSwitch();
    }

    @Override
    protected final void onPostExecute(Object value) {
      Result result = (Result)value;
      super.onPostExecute(result);

      if (!this.activity.handleTimeoutError(result))
        if (result.getState() == 1) {
          if (this.switchState)
        	  AccountInfoSettingActivity.controlSwitch.setSwitchState(true);
          else
        	  AccountInfoSettingActivity.controlSwitch.setSwitchState(false);
        }
        else
			Toast.makeText(this.activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts as true and changes only when isSecCodeRequired returns without throwing.
     */
    private boolean switchState = true;
    final AccountInfoSettingActivity activity;
}
