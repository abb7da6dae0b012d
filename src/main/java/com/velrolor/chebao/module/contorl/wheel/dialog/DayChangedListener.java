/*
 * Handles a day-wheel change. It reads the day text at the wheel's current item from the dialog's
 * day adapter and enlarges the matching item view. It then stores that text as the dialog's
 * selected day, which the confirm button reports.
 */
package com.velrolor.chebao.module.contorl.wheel.dialog;

import com.velrolor.chebao.module.contorl.wheel.views.OnWheelChangedListener;
import com.velrolor.chebao.module.contorl.wheel.views.WheelView;

/**
 * 日期改变的事件
 */
final class DayChangedListener implements OnWheelChangedListener {


    final YmdWheelDialog dialog;

    DayChangedListener(YmdWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheel) {
        String currentText = (String) dialog.dayAdapter.getItemText(wheel.getCurrentItem());
        dialog.highlightSelected(currentText, dialog.dayAdapter);
        dialog.selectedDay = currentText;
    }
}
