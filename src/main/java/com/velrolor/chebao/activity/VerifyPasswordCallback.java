/*
 * Takes the control password entered in the unbind prompt and starts a VerifyPasswordTask, which
 * finds the activity through this callback's listener field.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.module.contorl.pwd.PasswordCallback;

final class VerifyPasswordCallback implements PasswordCallback {
    final PasswordPromptListener listener;
    
    VerifyPasswordCallback(PasswordPromptListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPasswordEntered(String password) {
        VerifyPasswordTask verifyTask = new VerifyPasswordTask(this, this.listener.activity, password);
        verifyTask.execute();
    }
}
