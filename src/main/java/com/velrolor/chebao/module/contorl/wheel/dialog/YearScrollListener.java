/*
 * When the year wheel stops scrolling, looks up the text at its current item and resizes the year
 * adapter's bound views so only matching ones use the selected size; the selected year stays as it
 * was.
 */
package com.velrolor.chebao.module.contorl.wheel.dialog;

import com.velrolor.chebao.module.contorl.wheel.views.OnWheelScrollListener;
import com.velrolor.chebao.module.contorl.wheel.views.WheelView;

/**
 * 滚动年份滚轮事件
 */
final class YearScrollListener implements OnWheelScrollListener {


    final YmdWheelDialog dialog;

    YearScrollListener(YmdWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onScrollingFinished(WheelView wheel) {
        String currentText = (String) dialog.yearAdapter.getItemText(wheel.getCurrentItem());
        dialog.highlightSelected(currentText, dialog.yearAdapter);
    }
}
