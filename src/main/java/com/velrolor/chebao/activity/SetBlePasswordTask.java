/*
 * Background task that saves a new Bluetooth password for the BleSetting screen's vin through the
 * server API. Success shows a toast and closes the screen. Otherwise, when handleTimeoutError
 * returns false, the task shows the result's error message and leaves the screen open.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;

final class SetBlePasswordTask extends BaseAsyncTask {
    private final String password;
    final BleSetting setting;

    SetBlePasswordTask(BleSetting setting, Context context, String password) {
        super(context);
        this.setting = setting;
        this.password = password;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.writePassword();
    }

    private Result writePassword() {
        Result result = new Result();
        try {
            // The password is sent as given, without the PasswordCipher step the control-password
            // tasks use.
            UserCarApi.saveBlueCode(setting.vin, password);
            result.setSuccess();
        } catch (Exception e) {
            LogUtils.error(BleSetting.className, e.getMessage());
            result.setError(e);
        }
        return result;
    }

    protected void onPostExecute(Object obj) {
        Result result = (Result) obj;
        super.onPostExecute(result);
        if (!this.setting.handleTimeoutError(result)) {
            if (result.getState() == 1) {
                Toast.makeText(setting, "蓝牙密码设置成功", Toast.LENGTH_LONG).show();
                this.setting.finish();
                // Returning here skips the error toast below once the screen is closing.
                return;
            }
            Toast.makeText(setting, result.getErrMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
