/*
 * Opens the forgot-password screen from the login settings screen. It finishes that settings
 * screen so it is not kept underneath.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;
import android.view.View;

final class ForgetPwdFromSettingListener implements View.OnClickListener {
    private final LoginSettingActivity activity;

    ForgetPwdFromSettingListener(LoginSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
