/*
 * Checks the entered control password against the server and, if accepted, opens the Bluetooth
 * settings screen for the vehicle. The password is hashed with PasswordCipher.md5 before sending.
 * Failure is signalled only by an exception, which becomes the Result's error. onPostExecute
 * checks the activity's timeout handling first, then success, then a BleConnectException, and
 * finally any other error message.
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

final class VehicleBindTask extends BaseAsyncTask {   // 数据验证

    final VehicleControlPasswordCallback callback;

    private final String password;
    private final String vin;

    VehicleBindTask(VehicleControlPasswordCallback callback, Context context, String password, String vin) {
        super(context);
        this.callback = callback;
        this.password = password;
        this.vin = vin;
    }

    private Result verifyPassword() {
        Result result = new Result();
        try {
            ServerControl.verifyControlPassword(PasswordCipher.md5(password));
            // Reaching this line means the verify call returned normally, which counts as
            // acceptance.
            result.setSuccess();
        } catch (Exception e) {
            result.setError(e);
            LogUtils.error(IndexActivity.TAG, e.getMessage());
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return verifyPassword();
    }

    @Override
    protected void onPostExecute(Object o) {
        Result result = (Result) o;
        super.onPostExecute(result);
        if (callback.activity.handleTimeoutError(result)) {
            return;
        }
        if (result.getState() == 1) {
            Intent intent = new Intent(callback.activity, BleSetting.class);
            // The vin is passed as an extra because the settings screen needs to know which
            // vehicle to configure.
            intent.putExtra("vin", vin);
            callback.activity.startActivity(intent);
        } else if (result.getException() != null && result.getException() instanceof BleConnectException) {
            Toast.makeText(callback.activity, "控制密码错误，请重新输入", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(callback.activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
