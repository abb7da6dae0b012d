/*
 * Click listener that hides the soft keyboard and opens a date picker preset to today, passing the
 * chosen date to the supplied listener.
 */
package com.velrolor.chebao.activity;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class DatePickerClickListener implements View.OnClickListener {
    final CarInfoSettingActivity activity;
	private final DatePickerDialog.OnDateSetListener dateListener;
    
    DatePickerClickListener(CarInfoSettingActivity activity, DatePickerDialog.OnDateSetListener dateListener) {
        this.activity = activity;
        this.dateListener = dateListener;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideKeyboard(v);
        // A new Calendar is read on each click, so the dialog starts at the current date, not the
        // last chosen one. Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this.activity, this.dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
