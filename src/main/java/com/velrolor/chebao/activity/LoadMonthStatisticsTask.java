/*
 * Fetches travel statistics for one month off the UI thread and shows them on the month statistics
 * screen. The background step stores the statistics in a field and returns a Result marked success
 * or error. onPostExecute reads that field only when the state is 1, and only after the activity's
 * timeout handling has had the first chance at the result.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.bean.TravelStatistics;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.TravelApi;
import com.velrolor.chebao.util.LogUtils;

final class LoadMonthStatisticsTask extends BaseAsyncTask {
    LoadMonthStatisticsTask(StatisticsMonthtActivity activity, Context context, String month) {
        super(context);
        this.activity = activity;
        this.month = month;
    }

    private Result loadStatistics() {
        Result result = new Result();

        try {
            this.statistics = TravelApi.getTravelStatisticsByMonth(this.month);
            result.setSuccess();
        } catch (Exception e) {
            result.setError(e);
            LogUtils.error(StatisticsMonthtActivity.TAG, e.getMessage());
        }

        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.loadStatistics();
    }

    @Override
    protected final void onPostExecute(Object value) {
        Result result = (Result)value;
        super.onPostExecute(result);
        // When handleTimeoutError returns true the result counts as handled, and neither the
        // statistics nor an error toast is shown.
        if (!this.activity.handleTimeoutError(result)) {
            if (result.getState() == 1) {
                StatisticsMonthtActivity.showStatistics(this.activity, this.statistics);
            } else {
                Toast.makeText(this.activity, result.getErrMsg(), Toast.LENGTH_LONG).show();
            }
        }

    }

    final StatisticsMonthtActivity activity;
    private final String month;
    private TravelStatistics statistics;
}
