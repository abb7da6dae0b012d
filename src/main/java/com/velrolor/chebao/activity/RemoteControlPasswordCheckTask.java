/*
 * Starts the remote window action. In the background it asks ServerControl whether a control
 * password is needed. On the UI thread it then either opens a PasswordDialog, whose
 * RemoteControlPasswordListener submits the entry, or calls RemoteActivity.toggleWindow directly.
 * passwordRequired is read only after a successful check. Errors other than a timeout show nothing
 * to the user.
 */
package com.velrolor.chebao.activity;

import android.content.Context;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.module.contorl.pwd.PasswordDialog;
import com.velrolor.chebao.service.ServerControl;

final class RemoteControlPasswordCheckTask extends BaseAsyncTask {
	RemoteControlPasswordCheckTask(RemoteActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}
	
    private Result checkRemoteControlPassword() {
      Result result = new Result();
      try {
        this.passwordRequired =ServerControl.needsControlPassword();
        result.setSuccess();
      } catch (Exception e) {
        result.setError(e);
      }
      return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
      return checkRemoteControlPassword();
    }

    @Override
    protected final void onPostExecute(Object value) 
    {
      Result result = (Result)value;
      super.onPostExecute(result);

      if (!this.activity.handleTimeoutError(result))
        if (result.getState() == 1) {
          if (this.passwordRequired)
          {
        	  // The listener is given this task so it can reach the activity through owner.
        	  PasswordDialog dialog = new PasswordDialog(this.activity, "请输入控制密码",new RemoteControlPasswordListener(RemoteControlPasswordCheckTask.this));
        	  dialog.show();
          }
          else
        	  RemoteActivity.toggleWindow(this.activity);
        }
    }
    
    private boolean passwordRequired = false;
    
    final RemoteActivity activity;
}
