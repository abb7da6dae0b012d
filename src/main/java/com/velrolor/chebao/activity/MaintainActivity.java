/*
 * Shows the maintenance state of one vehicle, identified by a VIN. start opens it only for a
 * non-empty VIN, showing a toast otherwise, while createIntent builds the same intent without any
 * check. onCreate binds five groups of views, each with a progress bar, a percent text, a count
 * text and a flag image. If the VIN is not blank it starts LoadMaintenanceTask, and it binds
 * NotificationHelper to the VIN for maintenance pushes. showMaintenanceItem fills one group chosen
 * by a type code: it picks a colour band from the percentage, colours and animates that bar, and
 * writes the percent and count texts.
 */
package com.velrolor.chebao.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.chebao.R;
import com.velrolor.chebao.dialog.HorizontalProgressBarWithNumber;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.util.NotificationHelper;

import org.apache.commons.lang3.StringUtils;

/*
 * 车辆保养界面
 */
public class MaintainActivity extends BaseActivity {

    static final String TAG = MaintainActivity.class.getSimpleName();
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 保养里程百分比元素
     */
    HorizontalProgressBarWithNumber engineOilBar;
    /**
     * Package-private so the static showMaintenanceItem can reach them through its activity
     * argument.
     */
    TextView engineOilPctText;
    TextView engineOilCntText;
    ImageView engineOilNewFlag;
    HorizontalProgressBarWithNumber frontBrakeBar;
    TextView frontBrakePctText;
    TextView frontBrakeCntText;
    ImageView frontBrakeNewFlag;
    HorizontalProgressBarWithNumber backBrakeBar;
    TextView backBrakePctText;
    TextView backBrakeCntText;
    ImageView backBrakeNewFlag;
    HorizontalProgressBarWithNumber brakeFluidBar;
    TextView brakeFluidPctText;
    TextView brakeFluidCntText;
    ImageView brakeFluidNewFlag;
    HorizontalProgressBarWithNumber carCheckBar;
    TextView carCheckPctText;
    TextView carCheckCntText;
    ImageView carCheckNewFlag;
    /**
     * 传入的车辆标识
     */
    private String vin;

    /**
     * 执行外部启动
     */
    public static void start(Context context, String vin) {
        // isEmpty lets a whitespace-only VIN through, but onCreate then skips loading because it
        // tests isNotBlank.
        if (StringUtils.isEmpty(vin)) {
            Toast.makeText(context, context.getResources().getString(R.string.err_params), Toast.LENGTH_SHORT).show();
        } else {
            Intent starter = new Intent(context, MaintainActivity.class);
            // 传出参数
            Bundle args = new Bundle();
            args.putString("vin", vin);
            // Both start and createIntent put the VIN under the key "vin" in the extras bundle,
            // which onCreate reads back.
            starter.putExtras(args);
            context.startActivity(starter);
        }
    }

    /**
     * 显示保养项目的百分比和次数
     */
    static void showMaintenanceItem(MaintainActivity activity, int type, int percent, int count) {
        // A percent of 40 gives "40%" and a count of 3 gives "3".
        String pctText = new StringBuilder(String.valueOf(percent)).append("%").toString();
        String cntText = String.valueOf(count);
        // 根据百分比选择颜色
        int color;
        // Colour bands: below 25 red, 25 to 49 orange, 50 to 74 green, 75 and above blue. For
        // example, 60 is green. Negative values fall into red and values over 100 into blue.
        if (percent < 25) {
            color = activity.getResources().getColor(R.color.red);
        } else if (percent < 50) {
            color = activity.getResources().getColor(R.color.orange);
        } else if (percent < 75) {
            color = activity.getResources().getColor(R.color.green);
        } else {
            color = activity.getResources().getColor(R.color.blue);
        }
        // Type codes: 1 car check, 2 engine oil, 3 brake fluid, 4 front brake, 5 back brake. Any
        // other code changes nothing, though the colour and texts are still computed.
        switch (type) {
            case 1: {
                activity.carCheckBar.setBarColor(color);
                // Each bar gets its colour before the animation task starts with the target
                // percent.
                new ProgressAnimTask(activity, activity.carCheckBar, percent, 0).execute();
                activity.carCheckPctText.setText(pctText);
                activity.carCheckPctText.setTextColor(color);
                activity.carCheckCntText.setText(cntText);
                break;
            }
            case 2: {
                activity.engineOilBar.setBarColor(color);
                new ProgressAnimTask(activity, activity.engineOilBar, percent, 0).execute();
                activity.engineOilPctText.setText(pctText);
                activity.engineOilPctText.setTextColor(color);
                activity.engineOilCntText.setText(cntText);
                break;
            }
            case 3: {
                activity.brakeFluidBar.setBarColor(color);
                new ProgressAnimTask(activity, activity.brakeFluidBar, percent, 0).execute();
                activity.brakeFluidPctText.setText(pctText);
                activity.brakeFluidPctText.setTextColor(color);
                activity.brakeFluidCntText.setText(cntText);
                break;
            }
            case 4: {
                activity.frontBrakeBar.setBarColor(color);
                new ProgressAnimTask(activity, activity.frontBrakeBar, percent, 0).execute();
                activity.frontBrakePctText.setText(pctText);
                activity.frontBrakePctText.setTextColor(color);
                activity.frontBrakeCntText.setText(cntText);
                break;
            }
            case 5: {
                activity.backBrakeBar.setBarColor(color);
                new ProgressAnimTask(activity, activity.backBrakeBar, percent, 0).execute();
                activity.backBrakePctText.setText(pctText);
                activity.backBrakePctText.setTextColor(color);
                activity.backBrakeCntText.setText(cntText);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Unlike start, this builds the intent even for an empty or null VIN, leaving validation to
     * the caller.
     */
    public static Intent createIntent(Context context, String vin) {
        Intent starter = new Intent(context, MaintainActivity.class);
        // 传出参数
        Bundle args = new Bundle();
        args.putString("vin", vin);
        starter.putExtras(args);
        return starter;
    }

    @SuppressLint("ShowToast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintains);
        // 页面顶部文字描述
        this.titleText = (TextView) this.findViewById(R.id.common_title_text);
        this.titleText.setText(getResources().getString(R.string.car_maintenance_title));
        // 章节初始化
        this.engineOilBar = (HorizontalProgressBarWithNumber) this.findViewById(R.id.engine_oil_bar);
        this.engineOilPctText = (TextView) this.findViewById(R.id.engine_oil_pct);
        this.engineOilCntText = (TextView) this.findViewById(R.id.engine_oil_cnt);
        this.engineOilNewFlag = (ImageView) this.findViewById(R.id.engine_oil_new_flag);
        this.frontBrakeBar = (HorizontalProgressBarWithNumber) this.findViewById(R.id.front_brake_bar);
        this.frontBrakePctText = (TextView) this.findViewById(R.id.front_brake_pct);
        this.frontBrakeCntText = (TextView) this.findViewById(R.id.front_brake_cnt);
        this.frontBrakeNewFlag = (ImageView) this.findViewById(R.id.front_brake_new_flag);
        this.backBrakeBar = (HorizontalProgressBarWithNumber) this.findViewById(R.id.back_brake_bar);
        this.backBrakePctText = (TextView) this.findViewById(R.id.back_brake_pct);
        this.backBrakeCntText = (TextView) this.findViewById(R.id.back_brake_cnt);
        this.backBrakeNewFlag = (ImageView) this.findViewById(R.id.back_brake_new_flag);
        this.brakeFluidBar = (HorizontalProgressBarWithNumber) this.findViewById(R.id.brake_fluid_bar);
        this.brakeFluidPctText = (TextView) this.findViewById(R.id.brake_fluid_pct);
        this.brakeFluidCntText = (TextView) this.findViewById(R.id.brake_fluid_cnt);
        this.brakeFluidNewFlag = (ImageView) this.findViewById(R.id.brake_fluid_new_flag);
        this.carCheckBar = (HorizontalProgressBarWithNumber) this.findViewById(R.id.car_check_bar);
        this.carCheckPctText = (TextView) this.findViewById(R.id.car_check_pct);
        this.carCheckCntText = (TextView) this.findViewById(R.id.car_check_cnt);
        this.carCheckNewFlag = (ImageView) this.findViewById(R.id.car_check_new_flag);
        // 外部传进来的数据
        Bundle args = getIntent().getExtras();
        // Reads the VIN under the same "vin" key that start and createIntent write.
        this.vin = args.getString("vin");
        // 如果有车辆标识则加载保养数据
        if (StringUtils.isNotBlank(this.vin)) {
            // 加入数据读取线程
            new LoadMaintenanceTask(this, this, vin).execute();
        }
        // Runs whether or not a VIN was found, with whatever value vin holds.
        NotificationHelper.bind(this, vin, PushType.MAINTAIN);
    }
}
