/*
 * Leaves the login screen for the forgot-password screen when clicked. The login activity is
 * finished, so back does not return to it.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;
import android.view.View;

final class ForgetPwdClickListener implements View.OnClickListener {
    private final LoginActivity loginActivity;

    ForgetPwdClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        // 隐藏当前页面
        Intent intent = new Intent(loginActivity, ForgetPwdActivity.class);
        loginActivity.startActivity(intent);
        // Finishing after starting the new screen removes login from the back stack.
        loginActivity.finish();
    }
}
