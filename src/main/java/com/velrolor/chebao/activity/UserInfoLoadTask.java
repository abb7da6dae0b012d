/*
 * Calls helper.login in the background with the given user and handles the outcome on the index
 * screen. A timeout or an error state of 3 clears the helper's session. State 3 also shows the
 * error text, while success changes nothing visible.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;

final class UserInfoLoadTask extends BaseAsyncTask {
    private final User user;
    final IndexActivity activity;

    UserInfoLoadTask(IndexActivity activity, Context context, User user) {
        super(context);
        this.activity = activity;
        this.user = user;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadUserInfo();
    }

    @Override
    protected void onPostExecute(Object o) {
        Result result = (Result) o;
        super.onPostExecute(result);
        // Unlike the connection check, a handled timeout also drops the session here before
        // returning.
        if (activity.handleTimeoutError(result)) {
            activity.helper.clearSession();
            return;
        }
        if (result.getState() == 1) {
        } else if (result.getState() == 3) {
            activity.helper.clearSession();
            Toast.makeText(activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private Result loadUserInfo() {
        Result result = new Result();
        try {
            // A false return from login leaves the Result as constructed; only an exception is
            // recorded as an error.
            if (activity.helper.login(user)) {
                result.setSuccess();
            }
        } catch (Exception e) {
            result.setError(e);
        }
        return result;
    }
}
