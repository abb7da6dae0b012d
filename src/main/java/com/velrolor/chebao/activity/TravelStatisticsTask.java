/*
 * Loads the most recent travel statistics through the activity's statisticsModel off the UI thread
 * and passes them to StatisticsActivity.showStatistics on success. It mirrors DailyStatisticsTask
 * without a date; errors are logged under StatisticsActivity.TAG and also shown as a long toast.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.bean.TravelStatistics;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;

final class TravelStatisticsTask extends BaseAsyncTask {

    final StatisticsActivity activity;
    /**
     * Written by loadStatistics on the worker thread and read in onPostExecute; it remains null
     * when the load throws.
     */
    private TravelStatistics statistics;

    TravelStatisticsTask(StatisticsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadStatistics();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Result resultTem = (Result) result;
        super.onPostExecute(resultTem);
        // Timeouts are left to the activity; state 1 displays the data, and any other state shows
        // the Result's error message.
        if (!activity.handleTimeoutError(resultTem)) {
            if (resultTem.getState() == 1) {
                StatisticsActivity.showStatistics(activity, statistics);
            } else {
                Toast.makeText(activity, resultTem.getErrMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private Result loadStatistics() {
        Result result = new Result();
        try {
            statistics = activity.statisticsModel.getLastTravelStatistics();
            result.setSuccess();
        } catch (Exception e) {
            result.setError(e);
            LogUtils.error(StatisticsActivity.TAG, e.getMessage());
        }
        return result;
    }

}
