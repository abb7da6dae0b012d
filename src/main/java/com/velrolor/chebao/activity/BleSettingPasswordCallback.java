/*
 * Takes the control password typed for the Bluetooth settings screen and starts an
 * OpenBleSettingTask, which checks it with the server before opening that screen.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.module.contorl.pwd.PasswordCallback;

final class BleSettingPasswordCallback implements PasswordCallback {
    final CarInfoSettingActivity activity;
    
    BleSettingPasswordCallback(CarInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordEntered(String password) {
        new OpenBleSettingTask(this, this.activity, password).execute();
    }
}
