/*
 * Encrypts the entered password with PasswordCipher and has ServerControl verify it in the
 * background. On success it calls RemoteActivity.toggleLock on the activity reached through
 * listener.owner. A BleConnectException shows a long toast asking for the password again, and any
 * other error shows the Result's own message. Success depends only on verifyControlPassword
 * returning without throwing.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.crash.BleConnectException;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.ServerControl;
import com.velrolor.chebao.util.PasswordCipher;

final class RemoteLockPasswordSubmitTask extends BaseAsyncTask
{
  RemoteLockPasswordSubmitTask(RemoteLockPasswordListener remoteControlPasswordListener, Context context, String password)
  {
    super(context);
    this.listener = remoteControlPasswordListener;
    this.password = password;
  }

  private Result verifyPassword() {
    Result result = new Result();
    try
    {
      ServerControl.verifyControlPassword(PasswordCipher.encrypt(password));
      result.setSuccess();
    }
    catch (Exception e)
    {
      result.setError(e);
    }
    return result;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return verifyPassword();
  }

	@Override
	protected final void onPostExecute(Object value)
	{
		Result result = (Result)value;
		super.onPostExecute(result);
		
		// A timeout that the activity handles ends here, before the state is checked.
		if (!this.listener.owner.activity.handleTimeoutError(result)){
			if (result.getState() == 1){
				RemoteActivity.toggleLock(this.listener.owner.activity);
			}else if ((result.getException() != null) && ((result.getException() instanceof BleConnectException))){
				Toast.makeText(this.listener.owner.activity, "控制密码错误，请重新输入", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(this.listener.owner.activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
			}
		}
   }

  final RemoteLockPasswordListener listener;
  private final String password;
}
