/*
 * Loads the travel statistics of one date through the activity's statisticsModel off the UI
 * thread, then hands them to StatisticsDaytActivity.showStatistics. doInBackground stores the
 * loaded object in a field and returns only a Result. onPostExecute reads that field back, so it
 * is written on the worker thread before it is read after completion.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.bean.TravelStatistics;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;

final class DailyStatisticsTask extends BaseAsyncTask {

    final StatisticsDaytActivity activity;
    private final String date;
    /**
     * Set only when the model call returns; if the call throws it keeps its default null, and the
     * Result carries the error instead.
     */
    private TravelStatistics statistics;

    DailyStatisticsTask(StatisticsDaytActivity activity, Context context, String date) {
        super(context);
        this.activity = activity;
        this.date = date;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadDailyStatistics();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Result resultTem = (Result) result;
        super.onPostExecute(resultTem);
        // The activity handles a timeout result itself; state 1 means the load succeeded, and any
        // other state shows the Result's error message as a long toast.
        if (!activity.handleTimeoutError(resultTem)) {
            if (resultTem.getState() == 1) {
                StatisticsDaytActivity.showStatistics(activity, statistics);
            } else {
                Toast.makeText(activity, resultTem.getErrMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private Result loadDailyStatistics() {
        Result result = new Result();
        try {
            statistics = activity.statisticsModel.getTravelStatisticsByDate(date);
            result.setSuccess();
        } catch (Exception e) {
            result.setError(e);
            LogUtils.error(StatisticsDaytActivity.TAG, e.getMessage());
        }
        return result;
    }

}
