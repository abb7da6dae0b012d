/*
 * Sends an SMS code to the current user's phone in the background. On success it records the send
 * time under the login-settings key and starts the screen's countdown. That stored time is what
 * SmsCountdownRunnable measures from.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.SmsCodeManager;

final class SmsSendTask extends BaseAsyncTask {
    private final Activity activity;
    final SmsSendClickListener parent;

    SmsSendTask(SmsSendClickListener parent, Context context, Activity activity) {
        super(context);
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... voids) {
        return SmsCodeManager.sendCode(SmsCodeManager.smsLoginSettingKey, AppPreferences.getCurrentUserPhone());
    }

    @Override
    protected void onPostExecute(Object o) {
        Boolean isSend = (Boolean) o;
        super.onPostExecute(isSend);
        // The saved time must be in place before startCountdown runs, because the countdown reads
        // it straight away. A failed send saves nothing and leaves the button as it was.
        if (isSend) {
            AppPreferences.saveLong(SmsCodeManager.smsLoginSettingKey, System.currentTimeMillis());
            parent.activity.startCountdown();
            Toast.makeText(activity, "短信已经发送，请注意查收", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "短信发送失败", Toast.LENGTH_LONG).show();
        }
    }
}
