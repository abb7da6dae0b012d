/*
 * When the day wheel stops scrolling, looks up the text at its current item and resizes the day
 * adapter's bound views so only matching ones use the selected size; it does not change the
 * selected day.
 */
package com.velrolor.chebao.module.contorl.wheel.dialog;

import com.velrolor.chebao.module.contorl.wheel.views.OnWheelScrollListener;
import com.velrolor.chebao.module.contorl.wheel.views.WheelView;

/**
 * 滚动日期滚轮事件
 */
final class DayScrollListener implements OnWheelScrollListener {


    final YmdWheelDialog dialog;

    DayScrollListener(YmdWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onScrollingFinished(WheelView wheel) {
        String currentText = (String) dialog.dayAdapter.getItemText(wheel.getCurrentItem());
        dialog.highlightSelected(currentText, dialog.dayAdapter);
    }
}
