/*
 * Background task that removes the current user from the car; VerifyPasswordTask starts it once
 * the control password is accepted. It reaches CarInfoSettingActivity through the verify task, its
 * callback and the prompt listener. On success it shows a toast and goes back as if Back were
 * pressed.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;

final class UnbindCarTask extends BaseAsyncTask {
    final VerifyPasswordTask verifyTask;
    
    UnbindCarTask(VerifyPasswordTask verifyTask, Context context) {
        super(context);
        this.verifyTask = verifyTask;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.unbindCar();
    }

    private Result unbindCar() {
        Result result = new Result();
        try {
            // A false reply marks the result as a failure. An exception is only logged, and the
            // result keeps the state it was created with.
            if (UserCarApi.removeCarUser(this.verifyTask.callback.listener.activity.vin)) {
                result.setSuccess();
            } else {
                result.setFailure();
            }
        } catch (Exception e) {
            LogUtils.error(CarInfoSettingActivity.class.getSimpleName(), e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object obj) {
        Result result = (Result) obj;
        super.onPostExecute(result);
        // Only state 1 counts as success; any other state shows the failure toast.
        if (result.getState() == 1) {
            Toast.makeText(this.verifyTask.callback.listener.activity, "解除绑定成功", Toast.LENGTH_LONG).show();
            this.verifyTask.callback.listener.activity.onBackPressed();
        } else {
            Toast.makeText(this.verifyTask.callback.listener.activity, "解除绑定失败", Toast.LENGTH_LONG).show();
        }
    }
}
