/*
 * Back button handler for the password reset screen; a click behaves like the system back key on
 * the given activity.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

final class ForgetPwdBackListener implements View.OnClickListener {

    private final Activity activity;
    final ForgetPwdActivity forgetPwdActivity;

    ForgetPwdBackListener(ForgetPwdActivity forgetPwdActivity,final Activity activity) {
        this.forgetPwdActivity=forgetPwdActivity;
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
