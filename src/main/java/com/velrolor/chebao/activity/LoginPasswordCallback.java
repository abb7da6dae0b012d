/*
 * Receives a password from a password prompt. It starts an asynchronous SetControlPasswordTask
 * with it, bound to the owner's activity.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.module.contorl.pwd.PasswordCallback;

final class LoginPasswordCallback implements PasswordCallback {

    final AccountSettingsSwitchListener owner;

    LoginPasswordCallback(AccountSettingsSwitchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPasswordEntered(String password) {
        new SetControlPasswordTask(this, owner.activity, password).execute();
    }
}
