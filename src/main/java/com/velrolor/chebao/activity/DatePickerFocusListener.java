/*
 * Focus counterpart of the date-picker click listener: when the field gains focus, it hides the
 * keyboard and shows a date picker set to today.
 */
package com.velrolor.chebao.activity;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class DatePickerFocusListener implements View.OnFocusChangeListener {
    final CarInfoSettingActivity activity;
	private final DatePickerDialog.OnDateSetListener dateListener;
    
    DatePickerFocusListener(CarInfoSettingActivity activity, DatePickerDialog.OnDateSetListener dateListener) {
        this.activity = activity;
        this.dateListener = dateListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus opens the dialog. Losing focus does nothing, so leaving the field
        // does not pop the picker up a second time.
        if (hasFocus) {
            this.activity.hideKeyboard(v);
            Calendar calendar = Calendar.getInstance();
            new DatePickerDialog(this.activity, this.dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
