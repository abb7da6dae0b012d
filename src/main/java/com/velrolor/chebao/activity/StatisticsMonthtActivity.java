/*
 * Shows driving statistics for a single month, starting with the current one. onCreate labels the
 * date button as yyyy/MM and queries yyyyMM. The button opens a year-month wheel dialog whose
 * listener is given this activity. requestStatistics starts a LoadMonthStatisticsTask for a new
 * month, and showStatistics fills the views with the returned TravelStatistics. The value views
 * are looked up by the same day_* ids used on the daily screen.
 */
package com.velrolor.chebao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.TravelStatistics;
import com.velrolor.chebao.module.contorl.wheel.dialog.YmWheelDialog;
import com.velrolor.chebao.util.LogUtils;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class StatisticsMonthtActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = StatisticsMonthtActivity.class.getSimpleName();

    private Button backButton;

    /**
     * Fixed at creation; the first query and the dialog's starting month both come from it.
     */
    private final Date today = new Date();

    Button dateButton;
    TextView markText;
    TextView totalMileageText;
    TextView driveCntText;
    TextView oilMassText;
    TextView avgSpeedText;
    TextView avgOilMassText;
    TextView driveTimeText;
    TextView idleTimeText;

    // 显示用月份，例如 2015/03
    static String formatDisplayDate(String year, String month) {
        // A blank month leaves an empty part, so ("2015", "") gives "2015/"; non-numeric month
        // text throws from padTwoDigits.
        StringBuffer buffer = new StringBuffer();
        buffer.append(year).append("/").append(padTwoDigits(month));
        return buffer.toString();
    }

    /**
     * Static so outside code holding the activity can fill the views; each number is joined with
     * its unit, so an idle time of 0.5 shows as 0.5h. Call only after onCreate has bound the
     * views.
     */
    static void showStatistics(StatisticsMonthtActivity activity, TravelStatistics statistics) {
        activity.markText.setText(statistics.getMark());
        activity.totalMileageText.setText(statistics.getTotal_mileage() + "km");
        activity.driveCntText.setText(statistics.getDrive_cnt() + "次");
        activity.oilMassText.setText(statistics.getOil_mass() + "L");
        activity.avgSpeedText.setText(statistics.getAvg_speed() + "km/h");
        activity.avgOilMassText.setText(statistics.getAvg_oil_mass() + "L/100km");
        activity.driveTimeText.setText(statistics.getDrive_time() + "h");
        activity.idleTimeText.setText(statistics.getIdle_time() + "h");
    }

    /**
     * Lets other classes reach the private loadStatistics to query another month.
     */
    static void requestStatistics(StatisticsMonthtActivity activity, String requestDate) {
        activity.loadStatistics(requestDate);
    }

    // 查询用月份，例如 201503
    static String formatRequestDate(String year, String month) {
        // The year is used unchanged and only the month is padded, so ("2015", "11") gives
        // "201511".
        StringBuffer buffer = new StringBuffer();
        buffer.append(year).append(padTwoDigits(month));
        return buffer.toString();
    }

    @Override
    public void onClick(View v) {

        final Calendar instance;

        switch (v.getId()) {

            case R.id.date_selector:

                try {
                    instance = Calendar.getInstance();
                    instance.setTime(today);
                    YmWheelDialog dialog = new YmWheelDialog(this);
                    // One is added because Calendar.MONTH counts from zero; for example, December
                    // is 11 and the dialog gets 12.
                    dialog.setDate(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1);
                    dialog.show();
                    // Failures while building or showing the dialog are logged and otherwise
                    // ignored.
                    dialog.setOnYmSelectedListener(new StatisticsMonthWheelListener(this));
                } catch (Exception e) {
                    LogUtils.error(TAG, e.getMessage());
                }

                break;
            case R.id.common_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statistics_month);
        TextView viewById = (TextView) findViewById(R.id.common_title_text);
        viewById.setText("月行驶数据");

        backButton = (Button) findViewById(R.id.common_back_btn);
        dateButton = (Button) findViewById(R.id.date_selector);
        markText = (TextView) findViewById(R.id.mark);

        totalMileageText = (TextView) findViewById(R.id.day_total_mileage);
        driveCntText = (TextView) findViewById(R.id.day_drive_cnt);
        oilMassText = (TextView) findViewById(R.id.day_oil_mass);
        avgSpeedText = (TextView) findViewById(R.id.day_avg_speed);
        avgOilMassText = (TextView) findViewById(R.id.day_avg_oil_mass);
        driveTimeText = (TextView) findViewById(R.id.day_drive_time);
        idleTimeText = (TextView) findViewById(R.id.day_idle_time);

        backButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);

        dateButton.setText(DateFormatUtils.format(today, "yyyy/MM"));
        loadStatistics(DateFormatUtils.format(today, "yyyyMM"));
    }

    private void loadStatistics(String requestDate) {

        new LoadMonthStatisticsTask(this, this, requestDate).execute();
    }

    /**
     * Returns "" for blank text. Otherwise it returns the int value padded to two digits, so "7"
     * becomes "07"; longer values are not cut, and non-numeric text throws NumberFormatException.
     */
    static String padTwoDigits(String resultVar) {
        return StringUtils.isBlank(resultVar) ? "" : String.format("%02d", Integer.parseInt(resultVar));
    }
}
