/*
 * Asks the server, through UserCarApi, to turn the security code off, sending the encrypted
 * password, and reports failures on the account settings screen. Success needs no UI change. On
 * any failure the static control switch is toggled back on and a toast is shown: a fixed
 * wrong-password message when the exception is a BleConnectException, and the Result's error
 * message otherwise.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.crash.BleConnectException;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.PasswordCipher;

final class SetControlPasswordTask extends BaseAsyncTask {
    private final String password;
    /**
     * Its owner's activity is the context for the failure toasts.
     */
    final LoginPasswordCallback callback;

    SetControlPasswordTask(LoginPasswordCallback callback, Context context, String password) {
      super(context);
      this.callback = callback;
      this.password = password;
    }

    private Result disableSecCode() {
      Result result = new Result();
      try {
        if (UserCarApi.setSecCodeEnabled(false, PasswordCipher.encrypt(password))) {
          result.setSuccess();
        }
      } catch (Exception e) {
        // The exception is kept on the Result so onPostExecute can check its type.
        result.setError(e);
        LogUtils.error(AccountInfoSettingActivity.TAG, e.getMessage());
      }
      return result;
    }

    protected Object doInBackground(Object[] params) {
      return disableSecCode();
    }

    protected void onPostExecute(Object obj) {
      Result result = (Result) obj;
      super.onPostExecute(result);
      int i = result.getState();
      if (i != 1) {
          if(result.getException()!=null&&result.getException() instanceof BleConnectException){
              AccountInfoSettingActivity.controlSwitch.onToggle(true);
              Toast.makeText(this.callback.owner.activity, "控制密码错误，请重新输入", Toast.LENGTH_LONG).show();
              return;
          }
    	  AccountInfoSettingActivity.controlSwitch.onToggle(true);
        Toast.makeText(this.callback.owner.activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
      }
    }
  }
