/*
 * Handles a month-wheel change in the year-month dialog. It stores the month text as the value
 * that confirming reports and enlarges the matching month view. No other wheel depends on the
 * month here.
 */
package com.velrolor.chebao.module.contorl.wheel.dialog;

import com.velrolor.chebao.module.contorl.wheel.views.OnWheelChangedListener;
import com.velrolor.chebao.module.contorl.wheel.views.WheelView;

/**
 * 月份改变的事件
 */
final class YmMonthChangedListener implements OnWheelChangedListener {

    final YmWheelDialog dialog;

    YmMonthChangedListener(YmWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheel) {
        String currentText = (String) dialog.monthAdapter.getItemText(wheel.getCurrentItem());
        dialog.selectedMonth = currentText;
        dialog.highlightSelected(currentText, dialog.monthAdapter);
        dialog.monthIndex(Integer.parseInt(currentText));
    }
}
