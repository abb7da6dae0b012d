package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.crash.BleConnectException;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.ServerControl;
import com.velrolor.chebao.util.PasswordCipher;

/**
 * Verifies the control password with the server and locks the vehicle once it is accepted.
 */
final class PasswordSendTask extends BaseAsyncTask {

    final PasswordSubmitListener callback;
    private final String password;

    PasswordSendTask(PasswordSubmitListener callback, Context context, String password) {
        super(context);
        this.callback = callback;
        this.password = password;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return sendPassword();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Result resultTem = (Result) result;
        super.onPostExecute(resultTem);
        if (!callback.task.activity.handleTimeoutError(resultTem)) {
            if (resultTem.getState() == 1) {
                RemoteActivity.runExecuteTask(callback.task.activity);
            } else if (resultTem.getException() != null && resultTem.getException() instanceof BleConnectException) {
                Toast.makeText(callback.task.activity, "控制密码错误，请重新输入", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(callback.task.activity, resultTem.getErrMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Result sendPassword() {
        Result result = new Result();
        try {
            // The password is encrypted before it is sent. Any exception from encrypting or
            // verifying becomes an error result.
            ServerControl.verifyControlPassword(PasswordCipher.encrypt(password));
            result.setSuccess();
        } catch (Exception e) {
            result.setError(e);
        }
        return result;
    }
    
}
