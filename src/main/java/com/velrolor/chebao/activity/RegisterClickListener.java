/*
 * Moves from the login screen to user registration. It finishes login so back does not return to
 * it.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;
import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
    private final LoginActivity loginActivity;

    RegisterClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        // 隐藏当前页面
        Intent intent = new Intent(loginActivity, UserRegisterActivity.class);
        loginActivity.startActivity(intent);
        // Finishing right after starting the new screen takes the login screen out of the back
        // stack.
        loginActivity.finish();
    }
}
