package com.velrolor.chebao.activity;

import com.velrolor.chebao.module.contorl.wheel.dialog.OnDateSelectedListener;

/**
 * Receives the date picked in the wheel dialog and updates StatisticsDaytActivity with it.
 */
final class StatisticsDaytWheelListener implements OnDateSelectedListener {
    StatisticsDaytWheelListener(StatisticsDaytActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(String year, String month, String day) {
        // The button label and the value passed to requestStatistics are built from the same year, month
        // and day strings.
        this.activity.dateButton.setText(StatisticsDaytActivity.formatDisplayDate(year, month, day));
        StatisticsDaytActivity.requestStatistics(this.activity, StatisticsDaytActivity.formatRequestDate(year, month, day));
    }

    final StatisticsDaytActivity activity;
}
