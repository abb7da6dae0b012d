/*
 * Checks the trip statistics screens under Robolectric against a reset server, as the phone and
 * VIN taken from FaultActivityTest. It covers the summary of the last trip, the day and month
 * views after a date is picked on the wheel dialog, and the track link that passes the car's VIN
 * to the map screen. pick opens a screen, waits for its first load, turns the wheels and confirms,
 * then waits again so the values read afterwards belong to the chosen date.
 */
package com.velrolor.chebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.TestSupport;
import com.velrolor.chebao.module.contorl.wheel.views.WheelView;
import com.velrolor.chebao.util.AppPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
    }

    @Before
    public void setUp() {
        StandInServer.reset();
        TestSupport.useCar(FaultActivityTest.PHONE, FaultActivityTest.VIN);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the screen, taps its date button and turns the wheels to the given items, then confirms. */
    private static <T extends Activity> T pick(Class<T> screen, int... items) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Waits for the load the screen starts on opening to finish before the date dialog is
        // used.
        TestSupport.drain();
        activity.findViewById(R.id.date_selector).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] wheels = { R.id.wv_year, R.id.wv_month, R.id.wv_day };
        // Items fill the wheels in year, month, day order; the month view passes two items, so
        // only its year and month wheels are turned.
        for (int i = 0; i < items.length; i++) {
            ((WheelView) dialog.findViewById(wheels[i])).setCurrentItem(items[i]);
        }
        dialog.findViewById(R.id.btn_sure).performClick();
        // Waits for the query the confirmed date starts, so the fields hold that date's figures.
        TestSupport.drain();
        return activity;
    }

    private static int years2026() {
        // Gives the wheel index these tests expect for 2026: zero in 2026 and one a year later,
        // which assumes the year wheel counts back from the current year.
        return Calendar.getInstance().get(Calendar.YEAR) - 2026;
    }

    @Test
    public void showsTheLastTripAndOpensTheTrackOfTheCurrentCar() {
        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        TestSupport.drain();
        assertEquals("24.1km", text(activity, R.id.total_mileage));
        assertEquals("0.9h", text(activity, R.id.drive_time));
        assertEquals("78km/h", text(activity, R.id.up_speed));
        assertEquals("26.8km/h", text(activity, R.id.avg_speed));
        assertEquals("9.5L/100km", text(activity, R.id.avg_oil_mass));
        assertEquals("1700r/min", text(activity, R.id.avg_rpm));

        activity.findViewById(R.id.travel_statistics_gps_track).performClick();
        Intent track = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiduMarkersActivity.class.getName(), track.getComponent().getClassName());
        // The map intent carries the current car's VIN under "vin".
        assertEquals(FaultActivityTest.VIN, track.getStringExtra("vin"));
    }

    @Test
    public void theDayViewShowsTheDayPickedOnTheWheels() {
        // Month item 11 shows as 12 and day item 13 as 14, because the wheel items start at index
        // zero.
        StatisticsDaytActivity activity = pick(StatisticsDaytActivity.class, years2026(), 11, 13);
        assertEquals("2026/12/14", text(activity, R.id.date_selector));
        assertEquals("47.6km", text(activity, R.id.day_total_mileage));
        assertEquals("2次", text(activity, R.id.day_drive_cnt));
        assertEquals("4.4L", text(activity, R.id.day_oil_mass));
        assertEquals("急刹车1次", text(activity, R.id.mark));
    }

    @Test
    public void theMonthViewShowsTheMonthPickedOnTheWheels() {
        StatisticsMonthtActivity activity = pick(StatisticsMonthtActivity.class, years2026(), 10);
        assertEquals("2026/11", text(activity, R.id.date_selector));
        assertEquals("41.2km", text(activity, R.id.day_total_mileage));
        assertEquals("1次", text(activity, R.id.day_drive_cnt));
        assertEquals("急加速2次", text(activity, R.id.mark));
    }

    @Test
    public void aCarWithoutTripsHasNoDataAndNoCarHasNoTrack() {
        TestSupport.useCar(FaultActivityTest.PHONE, "LVRHDAEJ7KN000002");
        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        TestSupport.drain();
        // This preset has no trips, so the screen toasts the no-data text and leaves the mileage
        // empty.
        assertEquals("暂无行驶数据", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.total_mileage));

        // With no current car, the track click only toasts and starts no activity.
        AppPreferences.setCurrentCar(null);
        activity.findViewById(R.id.travel_statistics_gps_track).performClick();
        assertEquals("找不到车辆信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
