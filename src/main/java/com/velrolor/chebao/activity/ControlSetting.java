/*
 * Screen for changing the control password: the user enters the login password, the old control
 * password and the new one twice. checkInput rejects empty fields, then wrong lengths, then a
 * mismatch, then non-digits, and returns one message or null. onCreate binds the views, underlines
 * the forget-password link and hands this activity to the back, submit, send-SMS and reset-opening
 * listeners. startCountdown then posts a SettingCountdown on a Handler at once.
 */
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
 * 控制密码设置界面
 */
public class ControlSetting extends BaseActivity {

    static final String TAG = ControlSetting.class.getSimpleName();

    /**
     * Static, so every instance of this screen in the process shares one UserCarApi.
     */
    static UserCarApi passwordHelper = new UserCarApi();

    /**
     * 界面元素
     */
    private View backBtn;
    private TextView titleText;
    private Button titleRightBtn;
    TextView oldLoginPasswordText;
    TextView oldControlPasswordText;
    TextView newControlPasswordText;
    TextView confirmControlPasswordText;
    TextView controlSettingMessageText;
    private TextView forgetPasswordText;
    Button sendToPhoneBtn;

    /**
     * 校验输入内容，返回错误提示，无误时返回null
     */
    static String checkInput(String loginPassword, String oldPassword, String newPassword, String confirmPassword) {
        // Any empty field gives a single generic message before any field-specific rule is
        // checked.
        if (StringUtils.isEmpty(loginPassword) || StringUtils.isEmpty(oldPassword)
                || StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword)) {
            return "请完善输入框内容";
        }
        // loginPassword has no length rule, but the three control passwords must each be exactly
        // six characters. Passing this check is also what keeps charAt(0) to charAt(5) below in
        // range.
        if (6 != oldPassword.length() || 6 != newPassword.length() || 6 != confirmPassword.length()) {
            return "控制密码长度仅能输入6位数";
        }
        // Equality is checked before digits, so "12a456" entered as both new and confirm passes
        // here and fails in the loop.
        if (!StringUtils.equals(newPassword, confirmPassword)) {
            return "新密码与确认密码不一致";
        }
        for (int i = 0; i < 6; i++) {
            // Character.isDigit also accepts non-ASCII digits, such as full-width ones, so those
            // pass this loop.
            if (!Character.isDigit(oldPassword.charAt(i)) || !Character.isDigit(newPassword.charAt(i))
                    || !Character.isDigit(confirmPassword.charAt(i))) {
                return "密码仅能输入数字";
            }
        }
        return null;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, as onCreate does. post() runs the countdown at once.
     */
    final void startCountdown() {
        //设定验证码倒计时
        final Handler handler = new Handler();
        handler.post(new SettingCountdown(this, handler));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_setting);

        titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText("控制密码设置");
        titleRightBtn = (Button) findViewById(R.id.common_title_right_btn);
        titleRightBtn.setText("完成");
        titleRightBtn.setBackground(null);
        titleRightBtn.setVisibility(View.VISIBLE);
        backBtn = findViewById(R.id.common_back_btn);
        sendToPhoneBtn = (Button) findViewById(R.id.send_to_phone_btn);

        oldLoginPasswordText = (TextView) findViewById(R.id.old_login_password_text);
        oldControlPasswordText = (TextView) findViewById(R.id.old_control_password_text);
        newControlPasswordText = (TextView) findViewById(R.id.new_control_password_text);
        confirmControlPasswordText = (TextView) findViewById(R.id.confirm_control_password_text);
        controlSettingMessageText = (TextView) findViewById(R.id.control_setting_message_editText);
        forgetPasswordText = (TextView) findViewById(R.id.control_setting_forget_text);
        // Underlines the link text.
        forgetPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        backBtn.setOnClickListener(new BackClickListener4(this, this));
        titleRightBtn.setOnClickListener(new SettingSubmitListener(this, this));
        sendToPhoneBtn.setOnClickListener(new SendSmsClickListener(this, this));
        // The forget link opens the reset flow through OpenResetClickListener.
        forgetPasswordText.setOnClickListener(new OpenResetClickListener(this, this));

        //设定验证码倒计时
        startCountdown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
