package com.velrolor.chebao.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.service.UserCarApi;

import org.apache.commons.lang3.StringUtils;

/**
 * 控制密码设置
 */
public class ControlSetting extends BaseActivity {

    static final String TAG = ControlSetting.class.getSimpleName();

    static UserCarApi passwordHelper = new UserCarApi();

    TextView oldLoginPasswordText;
    TextView oldControlPasswordText;
    TextView newControlPasswordText;
    TextView confirmControlPasswordText;
    TextView controlSettingMessageText;

    Button sendToPhoneBtn;

    /**
     * 校验输入内容，返回错误提示，无误时返回null
     */
    static String checkInput(String loginPassword, String oldPassword, String newPassword, String confirmPassword) {
        if (StringUtils.isAnyEmpty(loginPassword, oldPassword, newPassword, confirmPassword)) {
            return "请完善输入框内容";
        }
        if (newPassword.length() != 6) {
            return "控制密码长度仅能输入6位数";
        }
        if (!StringUtils.equals(newPassword, confirmPassword)) {
            return "新密码与确认密码不一致";
        }
        if (!StringUtils.isNumeric(newPassword)) {
            return "密码仅能输入数字";
        }
        return null;
    }

    void postDelayedTask() {
        //设定验证码倒计时
        final Handler handler = new Handler();
        handler.post(new SettingCountdown(this, handler));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_setting);

        ((TextView) findViewById(R.id.common_title_text)).setText("控制密码设置");
        Button titleRightBtn = (Button) findViewById(R.id.common_title_right_btn);
        titleRightBtn.setText("完成");
        titleRightBtn.setBackground(null);
        titleRightBtn.setVisibility(View.VISIBLE);
        oldLoginPasswordText = (TextView) findViewById(R.id.old_login_password_text);
        oldControlPasswordText = (TextView) findViewById(R.id.old_control_password_text);
        newControlPasswordText = (TextView) findViewById(R.id.new_control_password_text);
        confirmControlPasswordText = (TextView) findViewById(R.id.confirm_control_password_text);
        controlSettingMessageText = (TextView) findViewById(R.id.control_setting_message_editText);
        sendToPhoneBtn = (Button) findViewById(R.id.send_to_phone_btn);
        TextView forgetText = (TextView) findViewById(R.id.control_setting_forget_text);
        forgetText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        findViewById(R.id.common_back_btn).setOnClickListener(new BackClickListener4(this, this));
        titleRightBtn.setOnClickListener(new SettingSubmitListener(this, this));
        sendToPhoneBtn.setOnClickListener(new SendSmsClickListener(this, this));
        forgetText.setOnClickListener(new OpenResetClickListener(this, this));

        postDelayedTask();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
