/*
 * Sends the ventilation command through ServerControl.sendCode9 on a worker thread and, on
 * success, records the start time and starts the minute countdown. The Handler is created in
 * onPostExecute, so it is bound to the UI thread's looper. RemainingTimeUpdater therefore updates
 * the views there and reposts itself each minute until ten minutes have passed.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.ServerControl;
import com.velrolor.chebao.util.AppPreferences;

final class VentilationTask extends BaseAsyncTask {

    final TrunkConfirmDialogListener dialogListener;
    
    VentilationTask(TrunkConfirmDialogListener dialogListener, Context context) {
        super(context);
        this.dialogListener = dialogListener;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return startVentilation();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Result resultTem = (Result) result;
        super.onPostExecute(resultTem);
        if (!dialogListener.listener.activity.handleTimeoutError(resultTem)) {
            if (resultTem.getState() == 1) {
                // Unlike the find-car start time, this is overwritten on every success, so
                // starting again restarts the ten-minute countdown.
                AppPreferences.setFanTime(System.currentTimeMillis()); // 保存开始通风时间
                Handler h = new Handler();
                h.post(new RemainingTimeUpdater(dialogListener.listener.activity, h));
                Toast.makeText(dialogListener.listener.activity, "开启通风", Toast.LENGTH_SHORT).show();
            } else if (resultTem.getState() == 2) {
                Toast.makeText(dialogListener.listener.activity, "开启通风失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(dialogListener.listener.activity, resultTem.getErrMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * true from the server is success and false is failure; an exception is stored as the error
     * without being logged.
     */
    private Result startVentilation() {
        Result result = new Result();
        try {
            if (ServerControl.sendCode9()) {
                result.setSuccess();
            } else {
                result.setFailure();
            }
        } catch (Exception e) {
            result.setError(e);
        }
        return result;
    }

}
