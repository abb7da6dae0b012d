/*
 * Updates the send-code button once a second from the saved send time. It keeps the button
 * disabled for 60 seconds after a send and then restores it. It reposts itself through the handler
 * until the activity is destroyed.
 */
package com.velrolor.chebao.activity;

import android.os.Handler;

import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.SmsCodeManager;

final class SmsCountdownRunnable implements Runnable {
    private final Handler handler;
    final LoginSettingActivity activity;

    SmsCountdownRunnable(LoginSettingActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A destroyed screen is neither updated nor counted down any more.
        if (activity.isDestroyed()) {
            return;
        }
        Long interval = System.currentTimeMillis() - AppPreferences.getLong(SmsCodeManager.smsLoginSettingKey);
        // Example: 15400 ms since the send gives 15400 / 1000 = 15 by integer division, so the
        // button shows 45 seconds left.
        if (interval < 60 * 1000) {
            activity.sendCodeButton.setText("剩余" + (60 - interval / 1000) + "秒");
            activity.sendCodeButton.setEnabled(false);
        } else {
            activity.sendCodeButton.setText("发送到手机");
            activity.sendCodeButton.setEnabled(true);
        }
        // Rescheduling happens in both branches, so the loop keeps running after the countdown
        // ends.
        handler.postDelayed(this, 1000);
    }
}
