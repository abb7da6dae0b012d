/*
 * Sends the register SMS code in the background to the phone number in the activity's field. On
 * success it saves the send time under the register key, starts the activity's countdown and shows
 * a confirmation toast. On failure it shows a failure toast.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.SmsCodeManager;

final class SendSmsTask2 extends BaseAsyncTask {
    SendSmsTask2(SendSmsClickListener2 outer, Context context, Activity activity) {
        super(context);
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return SmsCodeManager.sendCode(SmsCodeManager.smsRegisterKey, this.outer.activity.phoneEditText.getText().toString());
    }

    @Override
    protected final void onPostExecute(Object value) {
        Boolean sent = (Boolean)value;
        super.onPostExecute(sent);
        if (sent.booleanValue()) {
            // The countdown runnable reads this stored time to work out the seconds left. The time
            // is saved before startCountdown, so the first tick already sees the new send.
            AppPreferences.saveLong(SmsCodeManager.smsRegisterKey, System.currentTimeMillis());
            this.outer.activity.startCountdown();
            Toast.makeText(this.activity, "短信已经发送，请注意查收", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity, "短信发送失败", Toast.LENGTH_LONG).show();
        }

    }

    final SendSmsClickListener2 outer;
    private final Activity activity;
}
