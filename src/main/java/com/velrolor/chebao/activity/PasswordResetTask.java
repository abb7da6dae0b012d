/*
 * Asks the account service, off the UI thread, to reset the password using the account name,
 * encrypted password, SMS code and phone number. A successful reply passes the phone number and
 * password to ForgetPwdActivity.submitReset; a failed one shows the error text.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.AccountApi;
import com.velrolor.chebao.util.LogUtils;

final class PasswordResetTask extends BaseAsyncTask {
    private final String password;
    private final String phoneNum;
    private final String userName;
    private final String verifyCode;

    final ForgetPwdSubmitListener listener;

    PasswordResetTask(ForgetPwdSubmitListener listener,final Context context, final String userName, final String password, final String verifyCode, final String phoneNum) {
        super(context);
        this.listener=listener;
        this.userName=userName;
        this.password=password;
        this.phoneNum=phoneNum;
        this.verifyCode=verifyCode;
    }

    /**
     * Success means resetPassword returned without throwing; its return value is not consulted.
     * The exception message becomes the failure content.
     */
    private Result requestPasswordReset() {
        Result result = new Result();

        try {
            AccountApi accountApi = new AccountApi();
            accountApi.resetPassword(userName, password, verifyCode, phoneNum);
            result.setSuccess();
        } catch (Exception e) {
            LogUtils.error(ForgetPwdActivity.TAG, e.getMessage());
            result.setFailure(e.getMessage());
        }

        return result;
    }



    @Override
    protected Object doInBackground(Object... params) {
        return requestPasswordReset();
    }

    @Override
    protected void onPostExecute(Object retResult) {
        Result result = (Result) retResult;
        super.onPostExecute(result);

        if (result.getState() == 1) {
           // The password here was already encrypted by ForgetPwdSubmitListener.
           ForgetPwdActivity.submitReset(listener.activity,phoneNum,password);
        } else {
            // Shows the failure content, which is the exception message set in
            // requestPasswordReset.
            Toast.makeText(listener.activity, result.getContent(), Toast.LENGTH_LONG).show();
        }



    }
}
