/*
 * Takes the password entered in the dialog opened by RemoteLockPasswordCheckTask and runs a
 * RemoteLockPasswordSubmitTask with it, using the check task's activity as the context.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.module.contorl.pwd.PasswordCallback;

final class RemoteLockPasswordListener implements PasswordCallback
{
  RemoteLockPasswordListener(RemoteLockPasswordCheckTask remoteLockPasswordCheckTask)
  {
    this.owner = remoteLockPasswordCheckTask;
  }

  @Override
  public final void onPasswordEntered(String password)
  {
	  new RemoteLockPasswordSubmitTask(this, this.owner.activity, password).execute(new Void[0]);
  }
  
  final RemoteLockPasswordCheckTask owner;
}
