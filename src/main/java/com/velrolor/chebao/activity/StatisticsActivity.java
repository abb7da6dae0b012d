/*
 * Shows overall driving statistics for the vehicle and links to the daily and monthly screens and
 * a GPS track map. onCreate binds the nine value views, wires click handling, then starts a
 * background task that is given this activity. showStatistics writes a TravelStatistics into those
 * views with a unit appended to each value. Navigation is handled in one onClick switch keyed by
 * view id.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.TravelStatistics;
import com.velrolor.chebao.service.CarService;
import com.velrolor.chebao.service.TravelApi;

import org.apache.commons.lang3.StringUtils;

/**
 * 总行驶数据页面
 */
public class StatisticsActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = StatisticsActivity.class.getSimpleName();

    private Button backButton;

    // 跳转按钮
    private View dayLayout;
    private View monthLayout;

    // 总里程，行驶时间，最高时速，平均时速，总油量，平均油耗，怠速，最高转速，平均转速
    TextView totalMileageText;
    TextView driveTimeText;
    TextView upSpeedText;
    TextView avgSpeedText;
    TextView oilMassText;
    TextView avgOilMassText;
    TextView idleTimeText;
    TextView upRpmText;
    TextView avgRpmText;

    TravelApi statisticsModel = new TravelApi();
    private final CarService vehicleInfoModel = new CarService();

    /**
     * Static so that code holding only the activity reference can fill the views. Each value
     * becomes text by string concatenation followed by its unit, so a mileage of 120.5 shows as
     * 120.5km. Call it only after onCreate has bound the views, and on the UI thread.
     */
    static void showStatistics(StatisticsActivity activity, TravelStatistics statistics) {
        activity.totalMileageText.setText(statistics.getTotal_mileage() + "km");
        activity.driveTimeText.setText(statistics.getDrive_time() + "h");
        activity.upSpeedText.setText(statistics.getUp_speed() + "km/h");
        activity.avgSpeedText.setText(statistics.getAvg_speed() + "km/h");
        activity.oilMassText.setText(statistics.getOil_mass() + "L");
        activity.avgOilMassText.setText(statistics.getAvg_oil_mass() + "L/100km");
        activity.idleTimeText.setText(statistics.getIdle_time() + "h");
        activity.upRpmText.setText(statistics.getUp_rpm() + "r/min");
        activity.avgRpmText.setText(statistics.getAvg_rpm() + "r/min");
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the clicked view; ids not listed here fall through with no
        // action.
        switch (v.getId()) {
            case R.id.common_back_btn:
                onBackPressed();
                break;
            case R.id.travel_statistics_day_layout:
                startActivity(new Intent(this, StatisticsDaytActivity.class));
                break;
            case R.id.travel_statistics_month_layout:
                startActivity(new Intent(this, StatisticsMonthtActivity.class));
                break;
            // The track screen opens only when a current VIN exists and is not blank, and the VIN
            // goes to it as the "vin" extra; otherwise a long toast is shown.
            case R.id.travel_statistics_gps_track:

                String vin = CarService.getCurrentVin();
                if (StringUtils.isNotBlank(vin)) {
                    Intent intent = new Intent(this, BaiduMarkersActivity.class);
                    intent.putExtra("vin", vin);
                    this.startActivity(intent);
                } else {
                    Toast.makeText(this, "找不到车辆信息", Toast.LENGTH_LONG).show();
                }

                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        TextView viewById = (TextView) findViewById(R.id.common_title_text);
        viewById.setText("行程信息");
        backButton = (Button) findViewById(R.id.common_back_btn);
        dayLayout = findViewById(R.id.travel_statistics_day_layout);
        monthLayout = findViewById(R.id.travel_statistics_month_layout);
        totalMileageText = (TextView) findViewById(R.id.total_mileage);
        driveTimeText = (TextView) findViewById(R.id.drive_time);
        upSpeedText = (TextView) findViewById(R.id.up_speed);
        avgSpeedText = (TextView) findViewById(R.id.avg_speed);
        oilMassText = (TextView) findViewById(R.id.oil_mass);
        avgOilMassText = (TextView) findViewById(R.id.avg_oil_mass);
        idleTimeText = (TextView) findViewById(R.id.idle_time);
        upRpmText = (TextView) findViewById(R.id.up_rpm);
        avgRpmText = (TextView) findViewById(R.id.avg_rpm);

        backButton.setOnClickListener(this);
        dayLayout.setOnClickListener(this);
        monthLayout.setOnClickListener(this);

        // Started last so that every text view the result will be written into is already bound;
        // the activity is passed as both constructor arguments.
        new TravelStatisticsTask(this, this).execute();
    }

}
