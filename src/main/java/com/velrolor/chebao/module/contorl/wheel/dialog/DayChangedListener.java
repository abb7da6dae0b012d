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
        String currentText = (String) DayChangedListener.this.dialog.dayAdapter.getItemText(wheel.getCurrentItem());
        DayChangedListener.this.dialog.highlightSelected(currentText, DayChangedListener.this.dialog.dayAdapter);
        // Only the reported day changes; no other wheel depends on the day.
        DayChangedListener.this.dialog.selectedDay = currentText;
    }
}
