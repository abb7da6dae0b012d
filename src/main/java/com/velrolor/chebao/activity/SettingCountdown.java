/*
 * Keeps the control settings screen's send-code button disabled, showing the seconds left, for 60
 * seconds after the last control-setting code was sent, then re-enables it.
 */
package com.velrolor.chebao.activity;

import android.os.Handler;

import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.SmsCodeManager;

final class SettingCountdown implements Runnable {
    private final Handler handler;

    final ControlSetting setting;

    SettingCountdown(ControlSetting setting, final Handler handler) {
        this.setting = setting;
        this.handler=handler;
    }

    @Override
    public void run() {
        // A destroyed screen is neither updated nor counted down any more.
        if (setting.isDestroyed()) {
            return;
        }
        // Elapsed milliseconds use integer division: 30,999 ms gives 60 - 30 = 30 seconds left.
        Long elapsed = System.currentTimeMillis() - AppPreferences.getLong(SmsCodeManager.smsControlSettingKey);
        if (elapsed < 60 * 1000) {
            setting.sendToPhoneBtn.setText("剩余"+(60 - elapsed / 1000)+"秒");
            setting.sendToPhoneBtn.setEnabled(false);
        } else {
            setting.sendToPhoneBtn.setText("发送到手机");
            setting.sendToPhoneBtn.setEnabled(true);
        }
        // Ticks once per second until the screen is destroyed.
        handler.postDelayed(this, 1000);
    }
}
