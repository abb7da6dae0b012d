/*
 * Validates the control password change form and the SMS code, then hands the encrypted passwords
 * to SettingSaveTask. Checks run in order: the input rules in ControlSetting.checkInput, then a
 * non-blank code, then SmsCodeManager's code check against the control-setting key.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.PasswordCipher;
import com.velrolor.chebao.util.SmsCodeManager;

import org.apache.commons.lang3.StringUtils;

final class SettingSubmitListener implements View.OnClickListener {

    private final Activity activity;

    final ControlSetting setting;

    SettingSubmitListener(ControlSetting setting,final Activity activity) {
         this.setting = setting;
        this.activity =activity;
    }

    @Override
    public void onClick(View v) {
        String loginPwdStr = (setting.oldLoginPasswordText.getText().toString());
        String oldpwdStr = setting.oldControlPasswordText.getText().toString();
        String newPwdStr = setting.newControlPasswordText.getText().toString();
        String newRePwdStr = setting.confirmControlPasswordText.getText().toString();

        // A non-blank message means the input broke a rule; the text is shown as it is.
        String message = ControlSetting.checkInput(loginPwdStr, oldpwdStr, newPwdStr, newRePwdStr);

        if (StringUtils.isNotBlank(message)) {
            Toast.makeText(setting, message, Toast.LENGTH_LONG).show();
        } else if (StringUtils.isBlank(setting.controlSettingMessageText.getText())) {
            Toast.makeText(setting, "请输入验证码", Toast.LENGTH_LONG).show();
        } else if (SmsCodeManager.verifyCode(SmsCodeManager.smsControlSettingKey, setting.controlSettingMessageText.getText().toString())) {
            String loginPwd = String.valueOf(setting.oldLoginPasswordText.getText());
            String oldControlPwd = String.valueOf(setting.oldControlPasswordText.getText());
            // The confirmation entry only feeds checkInput; it is not sent.
            String newControlPwd = String.valueOf(setting.newControlPasswordText.getText());

            try {
                loginPwd = PasswordCipher.encrypt(loginPwd);
                oldControlPwd = PasswordCipher.encrypt(oldControlPwd);
                newControlPwd = PasswordCipher.encrypt(newControlPwd);
            } catch (Exception e) {
                LogUtils.error("", "MD5加密出错");
            }

           // The array order is login, old control, new control, which SettingSaveTask passes to
           // saveControlPassword unchanged.
           new SettingSaveTask(this,activity,activity).execute(new String[]{loginPwd, oldControlPwd, newControlPwd});
        } else {
            // A wrong code only shows a toast; no request is made.
            Toast.makeText(activity, "短信验证出错", Toast.LENGTH_SHORT).show();
        }
    }

}
