/*
 * When the year-month dialog's month wheel stops scrolling, looks up the text at its current item
 * and resizes the month adapter's bound views so only matching ones use the selected size.
 */
package com.velrolor.chebao.module.contorl.wheel.dialog;

import com.velrolor.chebao.module.contorl.wheel.views.OnWheelScrollListener;
import com.velrolor.chebao.module.contorl.wheel.views.WheelView;

/**
 * 滚动月份滚轮事件
 */
final class YmMonthScrollListener implements OnWheelScrollListener {


    final YmWheelDialog dialog;

    YmMonthScrollListener(YmWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	public final void onScrollingFinished(WheelView wheel) {
        String currentText = (String) dialog.monthAdapter.getItemText(wheel.getCurrentItem());
        dialog.highlightSelected(currentText, dialog.monthAdapter);
    }
}
