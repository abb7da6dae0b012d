/*
 * Updates the control reset screen's send-code button once a second. It keeps the button disabled,
 * showing the seconds left, until 60 seconds have passed since the last control-setting code was
 * sent.
 */
package com.velrolor.chebao.activity;

import android.os.Handler;

import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.SmsCodeManager;

final class ResetCodeCountdown implements Runnable {
    private final Handler handler;

    final ControlResetActivity activity;

    ResetCodeCountdown(ControlResetActivity activity,final Handler h ) {
        this.activity=activity;
        this.handler=h;
    }

    @Override
    public void run() {
        // A destroyed screen is neither updated nor counted down any more.
        if (activity.isDestroyed()) {
            return;
        }
        // SendSmsTask writes this same key. At 59,500 ms elapsed, the button shows 60 - 59 = 1
        // second left.
        Long elapsed = System.currentTimeMillis() - AppPreferences.getLong(SmsCodeManager.smsControlSettingKey);
        if (elapsed < 60 * 1000) {
            activity.sendToPhoneBtn.setText("剩余"+(60 - elapsed / 1000)+"秒");
            activity.sendToPhoneBtn.setEnabled(false);
        } else {
            activity.sendToPhoneBtn.setText("发送到手机");
            activity.sendToPhoneBtn.setEnabled(true);
        }
        // Keeps running until the activity is destroyed.
        handler.postDelayed(this, 1000);
    }

}
