/*
 * Performs the login call off the main thread and turns the outcome into navigation or a toast.
 * doInBackground wraps helper.login in a Result. onPostExecute first runs the base task's post
 * step and then branches on the result state. The login activity is reached through the parent
 * listener, which must outlive the task.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.crash.BleConnectException;
import com.velrolor.chebao.crash.BleTimeoutException;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;

final class LoginTask extends BaseAsyncTask {
    private final User user;
    final LoginSubmitListener parent;

    LoginTask(LoginSubmitListener parent, Context context, User user) {
        super(context);
        this.parent = parent;
        this.user = user;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return login();
    }

    @Override
    protected void onPostExecute(Object o) {
        Result result = (Result) o;
        // The base class post step runs before any navigation, so its work on the result comes
        // before this screen finishes.
        super.onPostExecute(result);
        // On success the index screen is opened with isLogin set to true, and the login screen is
        // finished. State 3 shows the error message and state 2 shows the result content; any
        // other state shows nothing.
        if (result.getState() == 1) {
            Intent intent = new Intent(parent.loginActivity, IndexActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin", true);
            intent.putExtras(bundle);
            parent.loginActivity.startActivity(intent);
            parent.loginActivity.finish();
        } else if (result.getState() == 3) {
            Toast.makeText(parent.loginActivity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
        } else if (result.getState() == 2) {
            Toast.makeText(parent.loginActivity, result.getContent(), Toast.LENGTH_SHORT).show();
        }
    }

    private Result login() {
        Result result = new Result();
        try {
            // A false return from login is a failure with a fixed message, separate from an
            // exception.
            if (parent.loginActivity.helper.login(user)) {
                result.setSuccess();
            } else {
                result.setFailure("登录失败");
            }
        } catch (BleTimeoutException e) {
            result.setError(e);
            LogUtils.error("LoginActivity", e.getMessage());
        } catch (BleConnectException e) {
            result.setError(e);
            LogUtils.error("LoginActivity", e.getMessage());
        } catch (Exception e) {
            result.setError(e);
            LogUtils.error("登录错误", e.getMessage());
        }
        return result;
    }
}
