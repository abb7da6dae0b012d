/*
 * Validates the registration form and starts registration. All four fields must be non-blank, the
 * two passwords must match, and the SMS code must pass SmsCodeManager's check for the register
 * key. Only then is the password encrypted and a User with the phone number and encrypted password
 * handed to RegisterTask. Each failed check shows its own toast and stops there.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.crash.BleDataException;
import com.velrolor.chebao.util.PasswordCipher;
import com.velrolor.chebao.util.SmsCodeManager;

import org.apache.commons.lang3.StringUtils;

final class RegisterSubmitClickListener implements View.OnClickListener {
    RegisterSubmitClickListener(UserRegisterActivity activity, Activity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        User user;
        // Blank means empty or whitespace only, so a field filled with spaces counts as missing.
        if (!StringUtils.isBlank(this.activity.phoneEditText.getText()) && !StringUtils.isBlank(this.activity.messageEditText.getText()) && !StringUtils.isBlank(this.activity.confirmPwdEditText.getText()) && !StringUtils.isBlank(this.activity.pwdEditText.getText())) {
            if (!StringUtils.equals(this.activity.pwdEditText.getText().toString(), this.activity.confirmPwdEditText.getText().toString())) {
                Toast.makeText(this.activity, "两次密码填写不一致", Toast.LENGTH_LONG).show();
            } else if (SmsCodeManager.verifyCode(SmsCodeManager.smsRegisterKey, this.activity.messageEditText.getText().toString())) {
                try {
                    // If encrypting, building the user or starting the task throws, a failure
                    // toast is shown instead. BleDataException gets its own message, separate from
                    // all other exceptions.
                    String password = PasswordCipher.encrypt(String.valueOf(this.activity.pwdEditText.getText()));
                    user = new User();
                    user.setPhoneNum(String.valueOf(this.activity.phoneEditText.getText()));
                    user.setPassword(password);
                    (new RegisterTask(this.host, this.activity.registerModel)).execute(new User[]{user});
                } catch (BleDataException e) {
                    Toast.makeText(this.host, "用户已注册", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(this.host, "注册失败", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this.host, "短信验证出错", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity, "请完善输入框的内容", Toast.LENGTH_LONG).show();
        }

    }

    final UserRegisterActivity activity;
    private final Activity host;
}
