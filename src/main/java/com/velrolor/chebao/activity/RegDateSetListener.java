/*
 * Date-set listener that writes the chosen date into the purchase date field as eight digits:
 * year, month, then day.
 */
package com.velrolor.chebao.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DecimalFormat;

final class RegDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CarInfoSettingActivity activity;
    /**
     * Pads the month and day to two digits.
     */
    DecimalFormat formatter = new DecimalFormat("00");

    RegDateSetListener(CarInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, hence the +1. Example: year Y, month 2, day 5 becomes
        // Y followed by "0305".
        this.activity.purchaseDateEdit.setText(new StringBuilder(String.valueOf(year)).append(formatter.format((month + 1))).append(formatter.format(dayOfMonth)).toString());
    }
}
