/*
 * Sends the find-car command off the UI thread and reports the outcome on the remote screen,
 * reached through the dialog listener and its click listener. startCarFinder turns the call's
 * boolean or exception into a Result. onPostExecute then branches on the state: 1 records the
 * start time and refreshes the status, 2 shows a failure toast, and any other state shows the
 * error message.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.ServerControl;
import com.velrolor.chebao.util.AppPreferences;

final class FindCarTask extends BaseAsyncTask {

    final FindCarDialogListener dialogListener;

    FindCarTask(FindCarDialogListener dialogListener, Context context) {
        super(context);
        this.dialogListener = dialogListener;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return startCarFinder();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Result resultTem = (Result) result;
        super.onPostExecute(resultTem);
        if (!dialogListener.listener.activity.handleTimeoutError(resultTem)) {
            if (resultTem.getState() == 1) {
                // The start time is written only while none is stored, so a second success during
                // a running countdown neither resets it nor repeats the refresh and toast;
                // SearchCountdownUpdater writes 0 back once ten seconds have passed.
                if (AppPreferences.getFindCarTime() == 0) {
                    AppPreferences.setFindCarTime(System.currentTimeMillis()); // 保存开始寻车时间
                    dialogListener.listener.activity.refreshVehicleStatus();
                    Toast.makeText(dialogListener.listener.activity, "开启寻车", Toast.LENGTH_SHORT).show();
                }
            } else if (resultTem.getState() == 2) {
                Toast.makeText(dialogListener.listener.activity, "开启寻车失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(dialogListener.listener.activity, resultTem.getErrMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each outcome of sendCode10 becomes one Result: true gives success, false gives failure, and
     * an exception is kept as the error for the message toast.
     */
    private Result startCarFinder() {
        Result result = new Result();
        try {
            if (ServerControl.sendCode10()) {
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
