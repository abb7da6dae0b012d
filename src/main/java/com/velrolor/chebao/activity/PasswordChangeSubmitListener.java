/*
 * Validates the change-password form, then checks the SMS code, then starts the background
 * password change. The order matters: field validation errors come before the missing-code prompt,
 * which comes before the SMS verification result. Both passwords are hashed with
 * PasswordCipher.md5 before they go to PasswordChangeTask. The old value is array element 0 and
 * the new value element 1.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.PasswordCipher;
import com.velrolor.chebao.util.SmsCodeManager;

import org.apache.commons.lang3.StringUtils;

final class PasswordChangeSubmitListener implements View.OnClickListener {
    private final Activity host;
    final LoginSettingActivity activity;

    PasswordChangeSubmitListener(LoginSettingActivity activity, Activity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        String oldPassword = activity.oldPasswordText.getText().toString();
        String newPassword = activity.newPasswordText.getText().toString();
        String confirmPassword = activity.confirmPasswordText.getText().toString();
        // validatePasswords returns a non-blank message when the three fields fail its checks. It
        // returns blank when they may be submitted.
        String error = LoginSettingActivity.validatePasswords(oldPassword, newPassword, confirmPassword);
        if (StringUtils.isNotBlank(error)) {
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        } else {
            if (StringUtils.isBlank(activity.messageText.getText())) {
                Toast.makeText(activity, "请输入验证码", Toast.LENGTH_LONG).show();
            } else {
                // The code is checked against the key for the login-settings flow. That is the
                // same key SmsSendTask uses when sending and saving the send time.
                if (SmsCodeManager.verifyCode(SmsCodeManager.smsLoginSettingKey, activity.messageText
                        .getText().toString())) {
                    oldPassword = String.valueOf(activity.oldPasswordText.getText());
                    newPassword = String.valueOf(activity.newPasswordText.getText());
                    try {
                        oldPassword = PasswordCipher.md5(oldPassword);
                        newPassword = PasswordCipher.md5(newPassword);
                    } catch (Exception e) {
                        LogUtils.error("", "MD5加密出错");
                    }
                    // Both the context and the result-handling activity are the host. The task
                    // finishes the host on success.
                    new PasswordChangeTask(this, host, host).execute(new String[]{oldPassword, newPassword});
                } else {
                    Toast.makeText(host, "短信验证出错", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
