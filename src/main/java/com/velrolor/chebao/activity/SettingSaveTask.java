/*
 * Saves the new control password in the background. On success it confirms and closes the settings
 * screen; on failure it shows the error message and keeps the screen open.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;

final class SettingSaveTask extends BaseAsyncTask {
    private final Activity activity;

    final SettingSubmitListener parent;

    SettingSaveTask(SettingSubmitListener parent,final Context context, final Activity activity) {
        super(context);
        this.parent=parent;
        this.activity=activity;
    }

    /**
     * params holds the login password, old control password and new control password, in the order
     * SettingSubmitListener builds them. Only a true answer marks success; an exception is stored
     * and logged.
     */
    private static Result saveSettings(String... params) {
        Result result = new Result();
        try {
            boolean retResult = ControlSetting.passwordHelper.saveControlPassword(params);
            if (retResult) {
                result.setSuccess();
            }
        } catch (Exception e) {
            LogUtils.error(ControlSetting.TAG, e.getMessage());
            result.setError(e);
        }

        return result;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return saveSettings((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        Result myrResult = (Result) result;
        super.onPostExecute(myrResult);

        // State 1 is success, and the activity closes right after the toast.
        if (myrResult.getState() == 1) {
            Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, myrResult.getErrMsg(), Toast.LENGTH_SHORT).show();
        }
    }

}
