/*
 * Receives the control password typed for a given vehicle and starts VehicleBindTask with it. The
 * index activity and vin are kept for the task.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.module.contorl.pwd.PasswordCallback;

final class VehicleControlPasswordCallback implements PasswordCallback {
    private final String vin;
    final IndexActivity activity;

    VehicleControlPasswordCallback(IndexActivity activity, String vin) {
        this.activity = activity;
        this.vin = vin;
    }

    @Override
    public void onPasswordEntered(String password) {
        new VehicleBindTask(this, activity, password, vin).execute();
    }
}
