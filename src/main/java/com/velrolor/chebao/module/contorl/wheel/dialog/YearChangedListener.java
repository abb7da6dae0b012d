/*
 * Handles a year-wheel change in the year-month-day dialog. It stores and highlights the chosen
 * year, then recomputes the month limit for that year. It refills the months list and rebuilds the
 * month wheel on its first month. The day wheel is not rebuilt here.
 */
package com.velrolor.chebao.module.contorl.wheel.dialog;

import com.velrolor.chebao.module.contorl.wheel.views.OnWheelChangedListener;
import com.velrolor.chebao.module.contorl.wheel.views.WheelView;

/**
 * 年份改变的事件
 */
final class YearChangedListener implements OnWheelChangedListener {


    final YmdWheelDialog dialog;

    YearChangedListener(YmdWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheel) {
        String currentText = (String) YearChangedListener.this.dialog.yearAdapter.getItemText(wheel.getCurrentItem());
        YearChangedListener.this.dialog.selectedYear = currentText;
        YearChangedListener.this.dialog.highlightSelected(currentText, YearChangedListener.this.dialog.yearAdapter);
        YearChangedListener.this.dialog.year = Integer.parseInt(currentText);
        // The returned index is not used; the call sets maxMonth: 12 for a past year, and the
        // current month number for the current year, e.g. 5 in May, so months 1 to 5 are listed.
        YearChangedListener.this.dialog.yearIndex(YearChangedListener.this.dialog.year);
        YearChangedListener.this.dialog.fillMonths(YearChangedListener.this.dialog.maxMonth);
        // The refilled months list is shared with the new adapter, which marks index 0, month 1,
        // as selected to match setCurrentItem(0).
        YearChangedListener.this.dialog.monthAdapter = new YmdTextAdapter(YearChangedListener.this.dialog, YearChangedListener.this.dialog.context, YearChangedListener.this.dialog.months, 0, YearChangedListener.this.dialog.selectedTextSize, YearChangedListener.this.dialog.normalTextSize);
        YearChangedListener.this.dialog.monthWheel.reset();
        YearChangedListener.this.dialog.monthWheel.setViewAdapter(YearChangedListener.this.dialog.monthAdapter);
        YearChangedListener.this.dialog.monthWheel.setCurrentItem(0);
    }
}
