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
        String currentText = (String) MonthChangedListener.this.dialog.monthAdapter.getItemText(wheel.getCurrentItem());
        MonthChangedListener.this.dialog.selectedMonth = currentText;
        MonthChangedListener.this.dialog.highlightSelected(currentText, MonthChangedListener.this.dialog.monthAdapter);
        // Called for its side effect: maxDay is set for dialog.year and this month, capped at
        // today in the current month.
        MonthChangedListener.this.dialog.monthIndex(Integer.parseInt(currentText));
        MonthChangedListener.this.dialog.fillDays(MonthChangedListener.this.dialog.maxDay);
        // The day wheel is rebuilt with days 1 to maxDay and moved to day 1.
        MonthChangedListener.this.dialog.dayAdapter = new YmdTextAdapter(MonthChangedListener.this.dialog, MonthChangedListener.this.dialog.context, MonthChangedListener.this.dialog.days, 0, MonthChangedListener.this.dialog.selectedTextSize, MonthChangedListener.this.dialog.normalTextSize);
        MonthChangedListener.this.dialog.dayWheel.reset();
        MonthChangedListener.this.dialog.dayWheel.setViewAdapter(MonthChangedListener.this.dialog.dayAdapter);
        MonthChangedListener.this.dialog.dayWheel.setCurrentItem(0);
    }
}
