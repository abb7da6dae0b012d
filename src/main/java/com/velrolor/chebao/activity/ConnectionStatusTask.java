/*
 * Checks off the main thread whether the vehicle device is online, then colours the index screen's
 * car model and plate text. The check goes through the activity's vinHelper and returns a Result.
 * The UI update only happens after the activity's timeout handler has had a chance to consume the
 * result. Unlike the other tasks here, it extends plain AsyncTask, so no base post-execute step
 * runs first.
 */
package com.velrolor.chebao.activity;

import android.os.AsyncTask;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.util.LogUtils;

final class ConnectionStatusTask extends AsyncTask {
    private final IndexActivity activity;

    ConnectionStatusTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return checkBleStatus();
    }

    @Override
    protected void onPostExecute(Object o) {
        Result result = (Result) o;
        // When the activity's timeout handler reports it has dealt with the result, the text
        // colours are left unchanged.
        if (activity.handleTimeoutError(result)) {
            return;
        }
        // State 1 is the online case and shows dark blue; every other state, including errors,
        // falls back to gray.
        if (result.getState() == 1) {
            activity.carModelText.setTextColor(activity.getResources().getColor(R.color.blue_dark));
            activity.carPlateText.setTextColor(activity.getResources().getColor(R.color.blue_dark));
        } else {
            activity.carModelText.setTextColor(activity.getResources().getColor(R.color.gray));
            activity.carPlateText.setTextColor(activity.getResources().getColor(R.color.gray));
        }
    }

    /**
     * Exceptions are not rethrown. They are stored in the Result and logged, so onPostExecute
     * always receives a non-null Result.
     */
    private Result checkBleStatus() {
        Result result = new Result();
        try {
            if (activity.vinHelper.isDeviceOnline()) {
                result.setSuccess();
            } else {
                result.setFailure();
            }
        } catch (Exception e) {
            result.setError(e);
            LogUtils.error(IndexActivity.TAG, e.getMessage());
        }
        return result;
    }
}
