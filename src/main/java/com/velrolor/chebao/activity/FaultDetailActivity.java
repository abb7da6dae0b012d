/*
 * Shows one fault's code, creation time and description, which start passes in as string extras. A
 * faultLevel of "0" marks the fault with a red code and an exclamation icon. Any other level keeps
 * the button's default look.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.velrolor.chebao.R;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 显示上报的故障详情
 */
public class FaultDetailActivity extends BaseActivity {

    private TextView titleText;

    /**
     * 界面元素
     */
    private Button faultCodeBtn;
    private TextView createTimeText;
    private TextView descText;

    /**
     * 启动故障详情界面
     */
    public static void start(Context context, String faultCode, String faultLevel, String createTime, String desc) {
        // These keys must match the ones read in onCreate. The desc parameter is stored under
        // "description".
        Intent starter = new Intent(context, FaultDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("faultCode", faultCode);
        bundle.putString("faultLevel", faultLevel);
        bundle.putString("createTime", createTime);
        bundle.putString("description", desc);
        starter.putExtras(bundle);

        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fault_detail);

        titleText = (TextView) findViewById(R.id.common_title_text);
        faultCodeBtn = (Button) findViewById(R.id.car_fault_code);
        createTimeText = (TextView) findViewById(R.id.car_fault_create_time);
        descText = (TextView) findViewById(R.id.car_fault_desc);

        titleText.setText(getResources().getString(R.string.car_fault_detail_title));

        //获取传递过来的参数
        Bundle bundle = getIntent().getExtras();
        // Missing extras become "", so setText and the level comparison never see null.
        // getExtras() itself is null if the activity is started with no extras at all.
        String faultCode = ObjectUtils.defaultIfNull(bundle.getString("faultCode"), "");
        String faultLevel = ObjectUtils.defaultIfNull(bundle.getString("faultLevel"), "");
        String createTime = ObjectUtils.defaultIfNull(bundle.getString("createTime"), "");
        String description = ObjectUtils.defaultIfNull(bundle.getString("description"), "");

        faultCodeBtn.setText(faultCode);

        //判断故障等级
        if (StringUtils.equals(faultLevel, "0")) {
            Drawable drawable = getResources().getDrawable(R.drawable.exclamation_point);

            if (drawable != null) {
                //对Drawable进行大小的设定
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                faultCodeBtn.setCompoundDrawables(null, null, drawable, null);
                // The text turns red only together with the icon, when the drawable was found.
                faultCodeBtn.setTextColor(getResources().getColor(R.color.red));
            }

        }

        createTimeText.setText(createTime);
        descText.setText(description);
    }
}
