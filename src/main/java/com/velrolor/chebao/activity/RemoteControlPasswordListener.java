/*
 * Takes the password entered in the dialog opened by RemoteControlPasswordCheckTask and runs a
 * RemoteControlPasswordSubmitTask with it, using the check task's activity as the context.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.module.contorl.pwd.PasswordCallback;

final class RemoteControlPasswordListener implements PasswordCallback
{
  RemoteControlPasswordListener(RemoteControlPasswordCheckTask remoteControlPasswordCheckTask)
  {
    this.owner = remoteControlPasswordCheckTask;
  }

  @Override
  public final void onPasswordEntered(String password)
  {
	  new RemoteControlPasswordSubmitTask(this, this.owner.activity, password).execute(new Void[0]);
  }
  
  final RemoteControlPasswordCheckTask owner;
}
