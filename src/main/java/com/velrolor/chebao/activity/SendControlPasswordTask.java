/*
 * Background task that checks the encrypted control password with the server for the car control
 * settings screen. On acceptance it shows the add-phone button, turns on delete buttons in the
 * current phone list and reloads the users. When handleTimeoutError returns false, a rejected
 * password ends in a toast.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.service.ServerControl;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.crash.BleConnectException;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.PasswordCipher;

final class SendControlPasswordTask extends BaseAsyncTask {
    private final String password;
    final ControlPasswordListener callback;

    SendControlPasswordTask(ControlPasswordListener callback, Context context, String password) {
        super(context);
        this.callback = callback;
        this.password = password;
    }

    protected Object doInBackground(Object[] params) {
        return sendPassword();
    }

    private Result sendPassword() {
        Result result = new Result();
        try {
            ServerControl.verifyControlPassword(PasswordCipher.encrypt(password));
            result.setSuccess();
        } catch (Exception e) {
            result.setError(e);
            LogUtils.error(CarControlSettingActivity.className, e.getMessage());
        }
        return result;
    }

    protected void onPostExecute(Object obj) {
        Result result = (Result) obj;
        super.onPostExecute(result);
        if (!this.callback.activity.handleTimeoutError(result)) {
            // LoadUsersTask keeps delete buttons on its new rows only while addPhoneButton is
            // visible, so the visibility is set before the reload.
            if (result.getState() == 1) {
                this.callback.activity.addPhoneButton.setVisibility(View.VISIBLE);
                // The current adapter gets delete buttons at once, before LoadUsersTask replaces
                // it.
                this.callback.activity.phoneAdapter.showDeleteButtons();
                this.callback.activity.loadUsers();
            } else if (result.getException() == null || !(result.getException() instanceof BleConnectException)) {
                Toast.makeText(this.callback.activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.callback.activity, "控制密码错误，请重新输入", Toast.LENGTH_LONG).show();
            }
        }
    }
}
