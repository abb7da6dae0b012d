package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.crash.BleConnectException;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.ServerControl;
import com.velrolor.chebao.util.PasswordCipher;

final class RemoteControlPasswordSubmitTask extends BaseAsyncTask
{
  RemoteControlPasswordSubmitTask(RemoteControlPasswordListener remoteControlPasswordListener, Context paramContext, String paramString)
  {
    super(paramContext);
    this.listener = remoteControlPasswordListener;
    this.password = paramString;
  }

  private Result doInBackground()
  {
    Result localResult = new Result();
    try {
    	  ServerControl serverControl = this.listener.owner.activity.remoteControlState;
	      // The password goes through PasswordCipher.encrypt before verification. Any exception
	      // leaves the Result in error.
	      ServerControl.verifyControlPassword(PasswordCipher.encrypt(password));
        localResult.setSuccess();
    } catch (Exception localException) {
      localResult.setError(localException);
    }
    return localResult;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject){
    return doInBackground();
  }

	@Override
	protected final void onPostExecute(Object paramObject)
	{
		Result localResult = (Result)paramObject;
		super.onPostExecute(localResult);
		
		if (!this.listener.owner.activity.handleTimeoutError(localResult)){
			// State 1 toggles the window. A BleConnectException is reported as a wrong password in
			// a long toast, and other errors show getErrMsg in a short toast.
			if (localResult.getState() == 1){
				RemoteActivity.runSendTask(this.listener.owner.activity);
			}else if ((localResult.getException() != null) && ((localResult.getException() instanceof BleConnectException))){
				Toast.makeText(this.listener.owner.activity, "控制密码错误，请重新输入", 1).show();
			}else{
				Toast.makeText(this.listener.owner.activity, localResult.getErrMsg(), 0).show();
			}
		}
   }

  final RemoteControlPasswordListener listener;
  private final String password;
}
