/*
 * Sends a password reset verification SMS to the entered phone number in the background. On
 * success it stores the send time and starts the screen's countdown; on failure it only shows a
 * toast.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.VerifyCodeApi;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.SmsCodeManager;

final class ForgetPwdSendCodeTask extends BaseAsyncTask {
    private final Activity activity;

    final ForgetPwdSendCodeListener listener;

    ForgetPwdSendCodeTask(ForgetPwdSendCodeListener listener,final Context context, final Activity activity) {
        super(context);
        this.listener=listener;
        this.activity=activity;
        // Read here, on the UI thread, for the background send.
        phone=listener.forgetPwdActivity.phoneEdit.getText().toString();
    }

    private final String phone;

    /**
     * The "resetpwd" purpose selects the reset code. Any exception is logged and reported as
     * false.
     */
    private Boolean sendResetSms() {
        Boolean retObj = false;
        try {
            VerifyCodeApi verifyCodeApi = new VerifyCodeApi();
            retObj = verifyCodeApi.sendVerifyCode(phone, "resetpwd");
        } catch (Exception e) {
            LogUtils.error(ForgetPwdActivity.TAG, e.getMessage());
        }

        return retObj;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendResetSms();
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean isSuccess = (Boolean) result;
        super.onPostExecute(isSuccess);

        if (isSuccess) {
            // Saved before startCountdown so the first tick already measures from this send.
            // ForgetPwdCountdown reads the same key.
            AppPreferences.saveLong(SmsCodeManager.smsRegisterKey, System.currentTimeMillis());
            listener.forgetPwdActivity.startCountdown();
            Toast.makeText(activity, "短信已经发送，请注意查收", Toast.LENGTH_LONG).show();
        } else {
            // Nothing is saved on failure, so the previous send time stays in effect.
            Toast.makeText(activity, "短信发送失败", Toast.LENGTH_LONG).show();
        }
    }
}
