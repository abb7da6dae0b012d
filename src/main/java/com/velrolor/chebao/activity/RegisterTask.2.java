package com.velrolor.chebao.activity;

import android.app.Activity;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.crash.BleDataException;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.AccountApi;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.LogUtils;

/**
 * Registers the user in the background, stores them as the current user, then starts the login
 * task.
 */
final class RegisterTask extends BaseAsyncTask {
    public RegisterTask(Activity activity, AccountApi service) {
        super(activity);
        this.user = null;
        this.activity = activity;
        this.service = service;
    }

    private Result registerUser(User... users) {
        Result result = new Result();

        try {
            AccountApi api = this.service;
            // Only the first User passed to execute is registered.
            this.user = AccountApi.register(users[0]);
            // A null reply does not mark the result as successful.
            if (this.user != null) {
                result.setSuccess();
            }
        } catch (BleDataException e) {
            result.setError(e);
            LogUtils.error("用户已注册", e.getMessage());
        } catch (Exception e) {
            result.setError(e);
            LogUtils.error("注册", e.getMessage());
        }

        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.registerUser((User[])params);
    }

    @Override
    protected final void onPostExecute(Object value) {
        Result result = (Result)value;
        super.onPostExecute(result);
        if (result.getState() == 1) {
            // Saved before the login task starts.
            AppPreferences.setCurrentUser(this.user);

            try {
                (new RegisterFinishTask(this, this.activity)).execute(new Void[0]);
            } catch (Exception e) {
                LogUtils.error("RegeditAsyncTask", e.getMessage());
            }
        } else if (result.getState() == 3) {
            Toast.makeText(this.activity, result.getErrMsg(), 1).show();
        }

    }

    Activity activity;
    AccountApi service;
    User user;
}
