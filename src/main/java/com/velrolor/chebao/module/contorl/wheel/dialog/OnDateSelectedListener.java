package com.velrolor.chebao.module.contorl.wheel.dialog;

/**
 * 说明：当时间设置确认之后，该接口的所实现的onDateSelected(String,String,String)
 * 方法会被执行，调用之后传回当前的时间
 *
 */
public interface OnDateSelectedListener {

    /**
     * 当YmdWheelDialog选中确认之后，被调用，传回当前选中的时间
     *
     * @param year  被选中的年份
     * @param month 被选中的月份
     * @param day   被选中的日期
     */
    void onDateSelected(String year, String month, String day);
}
