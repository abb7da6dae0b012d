/*
 * Handles the login button. It reads the phone and password fields, validates them, and either
 * shows the validation message or starts a background LoginTask. The password is hashed with
 * PasswordCipher.md5 before it is put in the User, so the plain text never reaches the task.
 */
package com.velrolor.chebao.activity;

import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.PasswordCipher;

import org.apache.commons.lang3.StringUtils;

final class LoginSubmitListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginSubmitListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            // A null editable becomes a null string rather than failing, and checkLoginInput
            // receives it as is.
            String password = loginActivity.passwordEditText.getText() == null ? null : String.valueOf(loginActivity.passwordEditText.getText());
            String phoneNumber = loginActivity.phoneEditText.getText() == null ? null : String.valueOf(loginActivity.phoneEditText.getText());
            String errMsg = LoginActivity.checkLoginInput(phoneNumber, password);
            // checkLoginInput signals valid input by returning a blank message. Any non-blank text
            // is shown as a toast instead.
            if (StringUtils.isBlank(errMsg)) {
                User user = new User();
                user.setPhoneNum(phoneNumber);
                user.setPassword(PasswordCipher.md5(password));
                new LoginTask(this, loginActivity, user).execute();
            } else {
                Toast.makeText(loginActivity, errMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure, including hashing, is only logged, so the user sees no feedback in that
            // case.
            LogUtils.error(LoginActivity.class.getName(), "登录错误");
        }
    }
}
