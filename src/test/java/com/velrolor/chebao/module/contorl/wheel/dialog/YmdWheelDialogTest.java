/*
 * Drives YmdWheelDialog and YmWheelDialog on a Robolectric Activity by moving their year, month
 * and day WheelViews by index. It checks that the day wheel's item count follows the chosen year
 * and month, and that the sure button passes the shown values to the listener. The year wheel
 * counts down from the current calendar year, so each year index is worked out from Calendar at
 * run time. The listener gets its values as unpadded numbers joined by the test.
 */
package com.velrolor.chebao.module.contorl.wheel.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.velrolor.chebao.R;
import com.velrolor.chebao.module.contorl.wheel.views.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YmdWheelDialogTest {

    @Test
    public void dayWheelFollowsTheChosenYearAndMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YmdWheelDialog dialog = new YmdWheelDialog(activity);
        final List<String> picked = new ArrayList<String>();
        dialog.setOnDateSelectedListener(new OnDateSelectedListener() {
            public void onDateSelected(String year, String month, String day) {
                picked.add(year + "-" + month + "-" + day);
            }
        });
        dialog.setDate(2023, 3, 15);
        dialog.show();
        WheelView years = (WheelView) dialog.findViewById(R.id.wv_year);
        WheelView months = (WheelView) dialog.findViewById(R.id.wv_month);
        WheelView days = (WheelView) dialog.findViewById(R.id.wv_day);
        // setDate(2023, 3, 15) opens on March, which has 31 days; day 15 sits at index 14 because
        // wheel indexes start at 0.
        assertEquals(31, days.getViewAdapter().getCount());
        assertEquals(14, days.getCurrentItem());

        // The year list runs down from this year, so 2024 sits at index (this year - 2024).
        years.setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - 2024);
        // Choosing another year puts the month wheel back on index 0 (January), even though
        // setDate had placed it on March. Index 1 is February, which has 29 days in 2024 and 28 in
        // 2023; index 3 is April, which has 30.
        assertEquals(0, months.getCurrentItem());
        months.setCurrentItem(1);
        assertEquals(29, days.getViewAdapter().getCount());
        months.setCurrentItem(3);
        assertEquals(30, days.getViewAdapter().getCount());

        years.setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - 2023);
        months.setCurrentItem(1);
        assertEquals(28, days.getViewAdapter().getCount());
        // Index 27 is day 28, the last day of February 2023, so the listener receives 2023, 2 and
        // 28 with no zero padding.
        days.setCurrentItem(27);
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("[2023-2-28]", picked.toString());
    }

    /** Without setDate the wheels start on this year's first month and day, and confirming reports just that. */
    @Test
    public void untouchedWheelsReportWhatTheyShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picked = new ArrayList<String>();
        YmdWheelDialog ymd = new YmdWheelDialog(activity);
        ymd.setOnDateSelectedListener((year, month, day) -> picked.add(year + "-" + month + "-" + day));
        ymd.show();
        assertEquals(0, ((WheelView) ymd.findViewById(R.id.wv_month)).getCurrentItem());
        assertEquals(0, ((WheelView) ymd.findViewById(R.id.wv_day)).getCurrentItem());
        ymd.findViewById(R.id.btn_sure).performClick();
        YmWheelDialog ym = new YmWheelDialog(activity);
        ym.setOnYmSelectedListener((year, month) -> picked.add(year + "-" + month));
        ym.show();
        assertEquals(0, ((WheelView) ym.findViewById(R.id.wv_month)).getCurrentItem());
        ym.findViewById(R.id.btn_sure).performClick();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("[" + year + "-1-1, " + year + "-1]", picked.toString());
    }
}
