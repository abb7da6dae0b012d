package com.velrolor.chebao.module.contorl.wheel.dialog;

/**
 * 说明：YmWheelDialog的时间监听，当用户选中相关时间之后调用方法回传时间
 *
 */
public interface OnYmSelectedListener {
	
	/**
	 * The callback method of the selected date when user trigger
	 * 用户点击确定按钮之后，触发该方法回传时间
	 * 
	 * @param selectedYear the selected year 被选中的年份
	 * @param selectedMonth the selected month 被选中的月份
	 */
	void onYmSelected(String selectedYear, String selectedMonth);
	
}
