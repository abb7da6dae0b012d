/*
 * Saves a changed password in the background and reports the result on the host activity. The
 * parameters arrive as a String array of hashed old and new passwords, in that order. They are
 * passed unchanged to the static passwordHelper on LoginSettingActivity.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;

final class PasswordChangeTask extends BaseAsyncTask {
    private final Activity activity;
    final PasswordChangeSubmitListener parent;

    PasswordChangeTask(PasswordChangeSubmitListener parent, Context context, Activity activity) {
        super(context);
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return changePassword((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        Result result = (Result) o;
        super.onPostExecute(result);
        // Only state 1 counts as success: the host is told and finished. Every other state shows
        // the result's error message and keeps the form open.
        if (result.getState() == 1) {
            Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private static Result changePassword(String... params) {
        Result result = new Result();
        try {
            if (LoginSettingActivity.passwordHelper.savePassword(params)) {
                result.setSuccess();
            }
        } catch (Exception e) {
            LogUtils.error(LoginSettingActivity.TAG, e.getMessage());
            result.setError(e);
        }
        return result;
    }
}
