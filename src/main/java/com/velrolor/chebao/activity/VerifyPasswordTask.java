/*
 * Background task that checks the encrypted control password with the server before unbinding the
 * car. If the password is accepted, it starts an UnbindCarTask that uses this task as its route
 * back to the activity. When handleTimeoutError returns false, a rejected password ends in a toast
 * chosen by exception type.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.service.ServerControl;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.crash.BleConnectException;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.PasswordCipher;

final class VerifyPasswordTask extends BaseAsyncTask {
    private final String password;
    /**
     * UnbindCarTask follows callback.listener.activity from this field to reach the activity and
     * its vin.
     */
    final VerifyPasswordCallback callback;
    
    VerifyPasswordTask(VerifyPasswordCallback callback, Context context, String password) {
        super(context);
        this.callback = callback;
        this.password = password;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.verifyPassword();
    }

    private Result verifyPassword() {
        Result result = new Result();
        try {
            // The password is encrypted before sending. Any exception from the call marks the
            // password as not accepted.
            ServerControl.verifyControlPassword(PasswordCipher.encrypt(password));
            result.setSuccess();
        } catch (Exception e) {
            result.setError(e);
            LogUtils.error(CarInfoSettingActivity.className, e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object obj) {
        Result result = (Result) obj;
        super.onPostExecute(result);
        if (!this.callback.listener.activity.handleTimeoutError(result)) {
            if (result.getState() == 1) {
                // Unbinding is chained only after acceptance, so a rejected password never reaches
                // removeCarUser.
                new UnbindCarTask(this, this.callback.listener.activity).execute();
            } else if (result.getException() == null || !(result.getException() instanceof BleConnectException)) {
                Toast.makeText(this.callback.listener.activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.callback.listener.activity, "控制密码错误，请重新输入", Toast.LENGTH_LONG).show();
            }
        }
    }
}
