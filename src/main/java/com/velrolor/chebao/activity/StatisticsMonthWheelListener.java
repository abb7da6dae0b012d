package com.velrolor.chebao.activity;

import com.velrolor.chebao.module.contorl.wheel.dialog.OnYmSelectedListener;

/**
 * Receives the year and month picked in the wheel dialog and updates StatisticsMonthtActivity with
 * it.
 */
final class StatisticsMonthWheelListener implements OnYmSelectedListener {
    StatisticsMonthWheelListener(StatisticsMonthtActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onYmSelected(String year, String month) {
        // The button label and the value passed to requestStatistics are built from the same year and
        // month strings.
        this.activity.dateButton.setText(StatisticsMonthtActivity.formatDisplayDate(year, month));
        StatisticsMonthtActivity.requestStatistics(this.activity, StatisticsMonthtActivity.formatRequestDate(year, month));
    }

    final StatisticsMonthtActivity activity;
}
