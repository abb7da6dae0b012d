/*
 * Lists reported faults for one vehicle. The VIN arrives as the "vin" extra, set by start or
 * createIntent. onCreate binds an empty list to a FaultAdapter, starts a FaultLoadTask for that
 * VIN and cancels the matching fault notification. Item clicks go to FaultItemClickListener.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.FaultInfo;
import com.velrolor.chebao.module.user.FaultAdapter;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.util.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 故障查询
 */
public class FaultActivity extends BaseActivity {

    static final String TAG = FaultActivity.class.getSimpleName();

    private TextView titleText;

    /**
     * 界面元素
     */
    View faultInfoLayout;
    TextView createTimeText;
    ListView faultInfoList;

    private List<FaultInfo> faults;
    FaultAdapter faultAdapter;

    /**
     * 启动故障界面
     */
    public static void start(Context context, String vin) {
        // Builds the same Intent as createIntent, but launches it straight away.
        Intent starter = new Intent(context, FaultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("vin", vin);
        starter.putExtras(bundle);

        context.startActivity(starter);
    }

    /**
     * 构建启动故障界面的Intent
     */
    public static Intent createIntent(Context context, String vin) {
        // Returns the Intent without launching it, so the caller decides how to start it.
        Intent starter = new Intent(context, FaultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("vin", vin);
        starter.putExtras(bundle);

        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faults);

        titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText(getResources().getString(R.string.car_fault_title));

        createTimeText = (TextView) findViewById(R.id.fault_201_create_time);
        faultInfoLayout = findViewById(R.id.fault_201_info_layout);

        faultInfoList = (ListView) findViewById(R.id.fault_201_info_list);

        // The list starts empty, and the adapter is built over it before any data is loaded.
        faults = new ArrayList<>();
        faultAdapter = new FaultAdapter(this, faults);

        faultInfoList.setAdapter(faultAdapter);
        faultInfoList.setOnItemClickListener(new FaultItemClickListener(this));

        //获取VIN
        String vin = getIntent().getExtras().getString("vin");

        // A null, empty or whitespace VIN skips the load and leaves the list empty, but the
        // notification is still cancelled afterwards. getExtras() is null for a launch with no
        // extras, which would throw above; start and createIntent always add a bundle.
        if (StringUtils.isNotBlank(vin)) {
            new FaultLoadTask(this, this).execute(new String[]{vin});
        }

        //取消掉故障通知
        NotificationHelper.cancelNotification(this, vin, PushType.FAULT);
    }

}
