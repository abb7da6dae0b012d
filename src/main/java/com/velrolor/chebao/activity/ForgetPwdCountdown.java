/*
 * Ticks once a second to keep the reset screen's send-code button disabled for 60 seconds after
 * the last code was sent.
 */
package com.velrolor.chebao.activity;

import android.os.Handler;

import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.SmsCodeManager;

final class ForgetPwdCountdown implements Runnable {
    private final Handler handler;

    final ForgetPwdActivity activity;

    ForgetPwdCountdown(ForgetPwdActivity activity,final Handler handler ) {
         this.activity=activity;
        this.handler=handler;
    }

    @Override
    public void run() {
      // A destroyed screen is neither updated nor counted down any more.
      if (activity.isDestroyed()) {
          return;
      }
      // Elapsed time is measured from the send time saved by ForgetPwdSendCodeTask. At 12,345 ms
      // elapsed, the button shows 60 - 12 = 48 seconds left.
      Long elapsed=System.currentTimeMillis()-AppPreferences.getLong(SmsCodeManager.smsRegisterKey);
        if (elapsed<60*1000){
          activity.sendToPhoneBtn.setText("剩余"+(60-elapsed/1000)+"秒");
            activity.sendToPhoneBtn.setEnabled(false);
        } else{
            activity.sendToPhoneBtn.setText("发送到手机");
            activity.sendToPhoneBtn.setEnabled(true);
        }
        // Reschedules itself, so it keeps running until the screen is destroyed.
        handler.postDelayed(this, 1000);
    }

}
