/*
 * After registration, logs the registered user in on a background thread and finishes the register
 * screen when login returns true. Any exception is only logged. The method always returns null, so
 * the inherited onPostExecute receives no result.
 */
package com.velrolor.chebao.activity;

import android.content.Context;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.AccountApi;
import com.velrolor.chebao.util.LogUtils;

final class RegisterFinishTask extends BaseAsyncTask {
    RegisterFinishTask(RegisterTask registerTask, Context context) {
        super(context);
        this.registerTask = registerTask;
    }

    private Result finishIfRegistered() {
        try {
            if (AccountApi.login(this.registerTask.registeredUser)) {
                this.registerTask.activity.finish();
            }
        } catch (Exception e) {
            LogUtils.error("RegeditAsyncTask", e.getMessage());
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.finishIfRegistered();
    }

    final RegisterTask registerTask;
}
