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
        String currentText = (String) YmMonthChangedListener.this.dialog.monthAdapter.getItemText(wheel.getCurrentItem());
        // This is the value the confirm button reports; no other wheel in this dialog depends on
        // the month.
        YmMonthChangedListener.this.dialog.selectedMonth = currentText;
        YmMonthChangedListener.this.dialog.highlightSelected(currentText, YmMonthChangedListener.this.dialog.monthAdapter);
        YmMonthChangedListener.this.dialog.monthIndex(Integer.parseInt(currentText));
    }
}
