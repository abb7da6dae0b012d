/*
 * Takes the control password entered on the car control settings screen and starts a
 * SendControlPasswordTask to verify it; if the server accepts it, that task unlocks phone editing.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.module.contorl.pwd.PasswordCallback;

final class ControlPasswordListener implements PasswordCallback {
    final CarControlSettingActivity activity;

    ControlPasswordListener(CarControlSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordEntered(String password) {
        SendControlPasswordTask preTask = new SendControlPasswordTask(this, activity, password);
        preTask.execute();
    }
}
