/*
 * Send-code button handler for the password reset screen. A blank phone number only shows a
 * prompt; otherwise a new ForgetPwdSendCodeTask sends the reset SMS.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import org.apache.commons.lang3.StringUtils;

final class ForgetPwdSendCodeListener implements View.OnClickListener {
    private final Activity activity;
    final ForgetPwdActivity forgetPwdActivity;

    ForgetPwdSendCodeListener(ForgetPwdActivity forgetPwdActivity,final Activity activity) {
        this.forgetPwdActivity=forgetPwdActivity;
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isBlank(forgetPwdActivity.phoneEdit.getText())) {
            Toast.makeText(forgetPwdActivity, "请输入手机号码", Toast.LENGTH_LONG).show();
        } else {
            // A fresh task is made on each click, since an AsyncTask instance can be executed only
            // once.
            new ForgetPwdSendCodeTask(this,forgetPwdActivity,activity).execute();
        }
    }

}
