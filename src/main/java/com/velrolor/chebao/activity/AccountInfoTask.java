/*
 * Turns on the security code in the background and rolls the on-screen switch back when that
 * fails. doInBackground runs enableSecCode, and onPostExecute reads the returned Result on the UI
 * thread.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;

final class AccountInfoTask extends BaseAsyncTask {

    final AccountSettingsSwitchListener parent;

    AccountInfoTask(AccountSettingsSwitchListener parent,final Context context) {
        super(context);
        this.parent=parent;
    }

    /**
     * Calls the shared settings object with true. The Result is marked successful only when that
     * call returns true; any exception is stored in it and logged.
     */
    private  static Result enableSecCode() {
        Result result = new Result();

        try {
            Boolean retResult;
            retResult = AccountInfoSettingActivity.settings.setSecCodeEnabled(true, null);

            if (retResult) {
                result.setSuccess();
            }
        } catch (Exception e) {
            result.setError(e);
            LogUtils.error(AccountInfoSettingActivity.TAG, e.getMessage());
        }

        return result;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return enableSecCode();
    }

    @Override
    protected void onPostExecute(Object result) {
        Result myResult = (Result) result;
        super.onPostExecute(myResult);

        // Any state other than 1 unchecks the shared switch and shows the stored error message.
        if (myResult.getState() != 1) {
            AccountInfoSettingActivity.controlSwitch.setChecked(false);
            Toast.makeText(parent.activity, myResult.getErrMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
