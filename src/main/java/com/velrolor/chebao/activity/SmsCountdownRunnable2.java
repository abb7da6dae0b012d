package com.velrolor.chebao.activity;

import android.os.Handler;

import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.SmsCodeManager;

/**
 * Updates the send-code button once a second, based on the time of the last send.
 */
final class SmsCountdownRunnable2 implements Runnable {
    SmsCountdownRunnable2(UserRegisterActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // A destroyed screen is neither updated nor counted down any more.
        if (this.activity.isDestroyed()) {
            return;
        }
        Long elapsed = Long.valueOf(System.currentTimeMillis() - AppPreferences.getLong(SmsCodeManager.smsRegisterKey));
        if (elapsed.longValue() < 60000L) {
            // Counts down whole seconds left in the 60 s window. For example, 12,500 ms elapsed
            // gives 60 - 12 = 48.
            this.activity.sendCodeButton.setText("剩余" + (60L - elapsed.longValue() / 1000L) + "秒");
            this.activity.sendCodeButton.setEnabled(false);
        } else {
            this.activity.sendCodeButton.setText("发送到手机");
            this.activity.sendCodeButton.setEnabled(true);
        }

        // Reposts itself on every run, so it keeps going until the screen is destroyed.
        this.handler.postDelayed(this, 1000L);
    }

    final UserRegisterActivity activity;
    private final Handler handler;
}
