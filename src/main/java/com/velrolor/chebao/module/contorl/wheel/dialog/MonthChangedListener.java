/*
 * Handles a month-wheel change. It records and highlights the month, then rebuilds the day wheel
 * for that month and moves it to day 1.
 */
package com.velrolor.chebao.module.contorl.wheel.dialog;

import com.velrolor.chebao.module.contorl.wheel.views.OnWheelChangedListener;
import com.velrolor.chebao.module.contorl.wheel.views.WheelView;

/**
 * 月份改变的事件
 */
final class MonthChangedListener implements OnWheelChangedListener {

    final YmdWheelDialog dialog;

    MonthChangedListener(YmdWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheel) {
        String currentText = (String) dialog.monthAdapter.getItemText(wheel.getCurrentItem());
        dialog.selectedMonth = currentText;
        dialog.highlightSelected(currentText, dialog.monthAdapter);
        // monthIndex is called for its side effect: it recomputes dialog.maxDay from the dialog's
        // year and this month, e.g. February of a leap year gives 29, which fillDays then uses.
        dialog.monthIndex(Integer.parseInt(currentText));
        dialog.fillDays(dialog.maxDay);
        // The new adapter starts with an empty view list and marks index 0 as selected, matching
        // setCurrentItem(0) below.
        dialog.dayAdapter = new YmdTextAdapter(dialog, dialog.context, dialog.days, 0, dialog.selectedTextSize, dialog.normalTextSize);
        dialog.dayWheel.reset();
        dialog.dayWheel.setViewAdapter(dialog.dayAdapter);
        dialog.dayWheel.setCurrentItem(0);
    }
}
