/*
 * Background task that sends a restart command for the activity's vin and reports the outcome in a
 * toast. It reaches the activity through the RestartHardwareListener that started it. The task
 * dismisses the confirm dialog only on success, so after a failure the dialog stays open for
 * another try.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.dialog.ConfirmDialog;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;

final class RestartHardwareTask extends BaseAsyncTask {
    private final ConfirmDialog dialog;
    final RestartHardwareListener listener;
    
    RestartHardwareTask(RestartHardwareListener listener, Context context, ConfirmDialog dialog) {
        super(context);
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.sendRestartCommand();
    }

    private Boolean sendRestartCommand() {
        boolean restart = false;
        try {
            restart = UserCarApi.restartDevice(this.listener.activity.vin);
        }
        catch (Exception e) {
            // An exception is logged and counts as a failed send, the same as a false reply.
            LogUtils.error(CarInfoSettingActivity.className, e.getMessage());
            restart = false;
        }
        return restart;
    }

    @Override
    protected void onPostExecute(Object obj) {
        // Every path of sendRestartCommand returns a non-null Boolean, since the API reply is
        // stored in a primitive before boxing.
        boolean restart = (Boolean) obj;
        super.onPostExecute(restart);
        if (restart) {
            dialog.dismiss();
            Toast.makeText(listener.activity, "重启硬件指令发送成功", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(listener.activity, "重启硬件指令发送失败", Toast.LENGTH_SHORT).show();
        }
    }
}
