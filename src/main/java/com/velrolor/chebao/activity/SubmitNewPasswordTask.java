/*
 * Logs in with the phone number and password in the background. On success it opens the index
 * screen and closes the password screen.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.crash.BleConnectException;
import com.velrolor.chebao.crash.BleTimeoutException;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.AccountApi;
import com.velrolor.chebao.util.LogUtils;

final class SubmitNewPasswordTask extends BaseAsyncTask {
    private final String password;
    private final String phoneNum;

    final ForgetPwdActivity activity;

    /**
     * The userName argument is stored as the phone number used for login.
     */
    SubmitNewPasswordTask(ForgetPwdActivity activity,final Context context, final String userName, final String password) {
        super(context);
        this.activity=activity;
        this.phoneNum=userName;
        this.password=password;
    }

    private Result submitNewPassword() {
        Result result = new Result();
        try {
            User user = new User();
            user.setPhoneNum(phoneNum);
            user.setPassword(password);
            AccountApi accountApi = new AccountApi();
            // Success only when login returns true; otherwise the Result keeps its initial state.
            boolean retResult = accountApi.login(user);
            if (retResult) {
                result.setSuccess();
            }
        }
        catch (BleTimeoutException e){
            result.setError(e);
            LogUtils.error(ForgetPwdActivity.TAG, e.getMessage());
        }
        catch (BleConnectException e){
            result.setError(e);
            LogUtils.error(ForgetPwdActivity.TAG, e.getMessage());
        }
        catch (Exception e) {
             result.setError(e);
            LogUtils.error("登录错误", e.getMessage());
        }
        return result;

    }

    @Override
    protected Object doInBackground(Object... params) {
        return submitNewPassword();
    }

    @Override
    protected void onPostExecute(Object result) {
        Result myResult = (Result) result;
        super.onPostExecute(myResult);

        // State 1 opens the index screen and finishes this one, so back does not return to it.
        if (myResult.getState() == 1) {
            Intent intent = new Intent(activity, IndexActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (myResult.getState() == 3) {
            Toast.makeText(activity, myResult.getErrMsg(), Toast.LENGTH_SHORT).show();
        }
    }

}
