package com.velrolor.chebao.activity;

import android.content.Context;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.module.contorl.pwd.PasswordDialog;
import com.velrolor.chebao.service.ServerControl;

final class RemoteLockPasswordCheckTask extends BaseAsyncTask {
	RemoteLockPasswordCheckTask(RemoteActivity paramRemoteActivity, Context paramContext)
	{
		super(paramContext);
		this.activity = paramRemoteActivity;
	}
	
    /**
     * Only asks whether a control password is needed. If the call throws, passwordRequired stays
     * false and the Result holds the exception.
     */
    private Result checkRemoteLockPassword() {
      Result localResult = new Result();
      try {
        ServerControl serverControl = this.activity.remoteControlState;
        this.passwordRequired =ServerControl.needsControlPassword();
        localResult.setSuccess();
      } catch (Exception localException) {
        localResult.setError(localException);
      }
      return localResult;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      return checkRemoteLockPassword();
    }

    @Override
    protected final void onPostExecute(Object paramObject) 
    {
      Result localResult = (Result)paramObject;
      super.onPostExecute(localResult);

      // When a password is needed, the lock toggles only after the dialog's listener verifies it;
      // otherwise it toggles at once. States other than 1 do nothing more here.
      if (!this.activity.handleTimeoutError(localResult))
        if (localResult.getState() == 1) 
        {
          if (this.passwordRequired) 
          {
        	PasswordDialog passwordDialog = new PasswordDialog(this.activity, "请输入控制密码",new RemoteLockPasswordListener(RemoteLockPasswordCheckTask.this));
        	passwordDialog.show();
          }
          else {
        	  RemoteActivity.runExecuteTask(this.activity);
          }
        }
    }
    
    private boolean passwordRequired = false;
    final RemoteActivity activity;
}
