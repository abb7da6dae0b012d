/*
 * Background task that sends the encrypted control password to the server for checking and, if it
 * is accepted, opens BleSetting for the activity's vin. BleSettingPasswordCallback starts it, and
 * the task reaches the activity through that callback's activity field. When handleTimeoutError
 * returns false, a rejected password ends in a toast.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velrolor.chebao.service.ServerControl;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.crash.BleConnectException;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.PasswordCipher;

final class OpenBleSettingTask extends BaseAsyncTask {
    private final String password;
    final BleSettingPasswordCallback callback;
    
    OpenBleSettingTask(BleSettingPasswordCallback callback, Context context, String password) {
        super(context);
        this.callback = callback;
        this.password = password;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.sendPassword();
    }

    private Result sendPassword() {
        Result result = new Result();
        try {
            // The password is encrypted with PasswordCipher before it is sent. A normal return
            // counts as accepted, and any exception counts as rejected.
            ServerControl.verifyControlPassword(PasswordCipher.encrypt(password));
            result.setSuccess();
        } catch (Exception e) {
            // The exception is kept in the result so onPostExecute can choose its message by
            // exception type.
            result.setError(e);
            LogUtils.error(CarInfoSettingActivity.className, e.getMessage());
        }
        return result;
    }

    protected void onPostExecute(Object obj) {
        Result result = (Result) obj;
        super.onPostExecute(result);
        // When handleTimeoutError returns true, none of the branches below run.
        if (!this.callback.activity.handleTimeoutError(result)) {
            if (result.getState() == 1) {
                Intent intent = new Intent(this.callback.activity, BleSetting.class);
                intent.putExtra("vin", this.callback.activity.vin);
                this.callback.activity.startActivity(intent);
            } else if (result.getException() == null || !(result.getException() instanceof BleConnectException)) {
                Toast.makeText(this.callback.activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.callback.activity, "控制密码错误，请重新输入", Toast.LENGTH_LONG).show();
            }
        }
    }
}
