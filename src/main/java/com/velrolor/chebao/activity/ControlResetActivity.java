/*
 * Collects the inputs for resetting the six-digit control password. It wires the title bar's "完成"
 * button, the back button and the send-code button to listener classes, each of which receives
 * this activity. checkInput validates the fields in a fixed order and returns the first failing
 * message, or null. startCountdown queues a ResetCodeCountdown on a Handler as soon as the screen
 * is created.
 */
package com.velrolor.chebao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrolor.chebao.R;

import org.apache.commons.lang3.StringUtils;

/**
 * 重置控制密码
 */
public class ControlResetActivity extends BaseActivity {

    static final String TAG = ControlResetActivity.class.getSimpleName();

    /**
     * 界面元素
     */
    private TextView titleText;
    private View backBtn;
    private Button titleRightBtn;
    /**
     * Package-private so classes in this package that hold the activity can read these fields.
     */
    TextView loginPasswordText;
    TextView vinText;
    TextView newControlPasswordText;
    TextView confirmControlPasswordText;
    TextView controlSettingMessageText;

    Button sendToPhoneBtn;

    /**
     * 校验输入内容，返回错误提示，无误时返回null
     */
    static String checkInput(String loginPassword, String vin, String newPassword, String confirmPassword, String phone, String code) {
        // Checks run in order and stop at the first failure, so the caller gets one message at a
        // time. Phone and code come last, so password errors are reported before a missing phone
        // number.
        if (StringUtils.isEmpty(loginPassword)) {
            return "请填写登陆密码";
        }
        if (StringUtils.isEmpty(vin)) {
            return "请填写VIN码";
        }
        if (StringUtils.isEmpty(newPassword)) {
            return "请填写新的控制密码";
        }
        if (StringUtils.isEmpty(confirmPassword)) {
            return "请填写确认控制密码";
        }
        // Runs before the format rule. "123456" against "123457" stops here, while "12345a" in
        // both fields passes and is rejected by the next check.
        if (!StringUtils.equals(newPassword, confirmPassword)) {
            return "新控制密码和确认的控制密码不一致";
        }
        // newPassword is known non-empty here, so length() cannot throw. Both exactly 6 characters
        // and StringUtils.isNumeric must hold.
        if (!(6 == newPassword.length() && StringUtils.isNumeric(newPassword))) {
            return "请填写6位的存数字控制密码";
        }
        if (StringUtils.isEmpty(phone)) {
            return "用户手机号为空";
        }
        if (StringUtils.isEmpty(code)) {
            return "请填写验证码";
        }
        // null means every field passed.
        return null;
    }

    /**
     * post() queues the countdown to run at once. new Handler() binds to the
     * calling thread's Looper, so call this from the main thread, as onCreate does.
     */
    final void startCountdown() {
        //设定验证码倒计时
        final Handler handler = new Handler();
        handler.post(new ResetCodeCountdown(this, handler));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctrl_pwd_reset);

        titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText("重置控制密码");
        titleRightBtn = (Button) findViewById(R.id.common_title_right_btn);
        titleRightBtn.setText("完成");
        // With the background removed, the "完成" button shows as plain text.
        titleRightBtn.setBackground(null);
        titleRightBtn.setVisibility(View.VISIBLE);
        backBtn = findViewById(R.id.common_back_btn);
        loginPasswordText = (TextView) findViewById(R.id.login_password_text);
        vinText = (TextView) findViewById(R.id.vin_text);

        newControlPasswordText = (TextView) findViewById(R.id.new_control_password_text);
        confirmControlPasswordText = (TextView) findViewById(R.id.confirm_control_password_text);
        controlSettingMessageText = (TextView) findViewById(R.id.control_setting_message_editText);
        sendToPhoneBtn = (Button) findViewById(R.id.send_to_phone_btn);

        backBtn.setOnClickListener(new BackClickListener3(this, this));
        // "完成" goes to ResetPasswordClickListener. Like the other two listeners here, it is given
        // this activity twice.
        titleRightBtn.setOnClickListener(new ResetPasswordClickListener(this, this));
        // startCountdown runs right after this, so the countdown begins when the screen opens
        // rather than on a tap.
        sendToPhoneBtn.setOnClickListener(new SendCodeClickListener(this, this));

        //设定验证码倒计时
        startCountdown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
