/*
 * Treats a click as the login activity's back action.
 */
package com.velrolor.chebao.activity;

import android.view.View;

final class LoginBackClickListener implements View.OnClickListener {
    private final LoginActivity loginActivity;

    LoginBackClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.onBackPressed();
    }
}
