/*
 * Handles a year-wheel change in the year-month dialog. It stores and highlights the year and
 * refills the months up to the new limit. It then rebuilds the month wheel on its first month.
 */
package com.velrolor.chebao.module.contorl.wheel.dialog;

import com.velrolor.chebao.module.contorl.wheel.views.OnWheelChangedListener;
import com.velrolor.chebao.module.contorl.wheel.views.WheelView;

/**
 *年份改变的事件
 */
final class YmYearChangedListener implements OnWheelChangedListener {
	
	final YmWheelDialog dialog;

	YmYearChangedListener(YmWheelDialog dialog){
		this.dialog = dialog;
	}

	@Override
    public final void onChanged(WheelView wheel) {
		String currentText = (String) dialog.yearAdapter.getItemText(wheel.getCurrentItem());
		dialog.selectedYear = currentText;
		dialog.highlightSelected(currentText, dialog.yearAdapter);	
		dialog.year = Integer.parseInt(currentText);
		// The index is not used; the call sets maxMonth, 12 for a past year or the current month
		// number for the current year.
		dialog.yearIndex(dialog.year);
		dialog.fillMonths(dialog.maxMonth);
        dialog.monthAdapter = new YmTextAdapter(dialog, dialog.context, dialog.months, 0, dialog.selectedTextSize, dialog.normalTextSize);
        dialog.monthWheel.reset();
        dialog.monthWheel.setViewAdapter(dialog.monthAdapter);
        dialog.monthWheel.setCurrentItem(0);
	}
}
