/*
 * Receives the password entered in the PasswordDialog and starts a PasswordSendTask with it, using
 * the checking task's remote screen as the context.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.module.contorl.pwd.PasswordCallback;

final class PasswordSubmitListener implements PasswordCallback {

    final PasswordCheckTask task;
    
    PasswordSubmitListener(PasswordCheckTask task) {
        this.task = task;
    }
    
    @Override
    public final void onPasswordEntered(String password) {
        new PasswordSendTask(this, task.activity, password).execute(new Void[0]);
    }

}
