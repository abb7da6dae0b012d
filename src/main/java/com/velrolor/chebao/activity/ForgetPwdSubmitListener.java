/*
 * Validates the password reset form and starts PasswordResetTask with the encrypted new password.
 */
package com.velrolor.chebao.activity;

import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.PasswordCipher;

import org.apache.commons.lang3.StringUtils;

final class ForgetPwdSubmitListener implements View.OnClickListener {
    final ForgetPwdActivity activity;

    ForgetPwdSubmitListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // All four fields must be non-blank before the two password entries are compared.
        if (StringUtils.isBlank(activity.phoneEdit.getText())
                || StringUtils.isBlank(activity.messageEdit.getText())
                || StringUtils.isBlank(activity.confirmPwdEdit.getText())
                || StringUtils.isBlank(activity.pwdEdit.getText())) {
            Toast.makeText(activity, "请完善输入框的内容", Toast.LENGTH_LONG).show();
        } else if (!StringUtils.equals(activity.pwdEdit.getText().toString(), activity.confirmPwdEdit.getText().toString())) {
            Toast.makeText(activity, "两次密码填写不一致", Toast.LENGTH_LONG).show();
        } else {
            // The user name comes from the vin field, which is not part of the blank check above.
            String userName = String.valueOf(activity.vinEdit.getText());
            String verifyCode = String.valueOf(activity.messageEdit.getText());
            String phoneNum = String.valueOf(activity.phoneEdit.getText());
            String password;
            try {
                // Only the encrypted form leaves this method. If encryption throws, the error is
                // logged and no request is sent.
                password = PasswordCipher.encrypt(String.valueOf(activity.pwdEdit.getText()));
            } catch (Exception e) {
                LogUtils.error(ForgetPwdActivity.TAG, e.getMessage());
                return;
            }

            // The task receives this listener so it can reach the activity when the reply comes
            // back.
            PasswordResetTask task = new PasswordResetTask(this, activity, userName, password, verifyCode, phoneNum);
            task.execute();
        }
    }

}
