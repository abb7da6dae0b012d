/*
 * Sends the control-setting verification SMS to the current user's phone in the background. On
 * success it records the send time and starts the settings screen's countdown.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.SmsCodeManager;

final class SendSmsTask extends BaseAsyncTask {
    private final Activity activity;

    final SendSmsClickListener parent;

    SendSmsTask( SendSmsClickListener parent,final Context context, final Activity activity) {
        super(context);

        this.parent=parent;
        this.activity=activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return SmsCodeManager.sendCode(SmsCodeManager.smsControlSettingKey, AppPreferences.getCurrentUserPhone());
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean isSuccess = (Boolean) result;
        super.onPostExecute(isSuccess);

        if (isSuccess) {
            // Stored under the control-setting key read by SettingCountdown and
            // ResetCodeCountdown. It is saved before startCountdown so the first tick sees the new
            // time.
            AppPreferences.saveLong(SmsCodeManager.smsControlSettingKey, System.currentTimeMillis());
            parent.setting.startCountdown();
            Toast.makeText(activity, "短信已经发送，请注意查收", Toast.LENGTH_LONG).show();
        } else {
            // No time is saved on failure, so the previous send time stays in effect.
            Toast.makeText(activity, "短信发送失败", Toast.LENGTH_LONG).show();
        }
    }
}
