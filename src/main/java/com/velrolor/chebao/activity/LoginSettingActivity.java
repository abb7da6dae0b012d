/*
 * Changes the login password. The screen has old, new and confirm password fields, an SMS code
 * button with its countdown, and a forgot-password link. validatePasswords holds the input rules
 * and returns null on success or the first failing message. The checks run in order: every field
 * filled, each exactly 6 characters, new equal to confirm, then every character a letter or digit.
 * onCreate binds the views, attaches the back, done, send-code and forgot listeners, and starts
 * the countdown at once.
 */
package com.velrolor.chebao.activity;

import android.annotation.SuppressLint;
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
 * 登陆密码设置
 */
public class LoginSettingActivity extends BaseActivity {

	final static String TAG = LoginSettingActivity.class.getSimpleName();
	/**
	 * Static, so one instance is shared by every instance of this screen.
	 */
	static UserCarApi passwordHelper = new UserCarApi();
	Button sendCodeButton;
	/**
	 * 顶部元素
	 */
	private TextView titleText;
	private Button doneButton;
	private View backButton;
	TextView oldPasswordText;
	TextView newPasswordText;
	TextView confirmPasswordText;
	TextView messageText;
	private TextView forgetPwdText;

	/**
	 * 校验密码输入，通过时返回null，否则返回错误信息
	 */
	static String validatePasswords(String oldPassword, String newPassword, String confirmPassword) {
		String error;
		if (!StringUtils.isEmpty(oldPassword) && !StringUtils.isEmpty(newPassword) && !StringUtils.isEmpty(confirmPassword)) {
			// Example: "abc123", "xyz789", "xyz78" passes the non-empty check but fails here
			// because the confirm value has 5 characters.
			if (6 == oldPassword.length() && 6 == newPassword.length() && 6 == confirmPassword.length()) {
				if (StringUtils.equals(newPassword, confirmPassword)) {
					// The fixed bound of 6 is safe only because the length check above has already
					// required all three strings to have exactly 6 characters.
					for (int i = 0; i < 6; i++) {
						// && binds tighter than ||, so each line tests one string, and any
						// character in any field that is neither a letter nor a digit fails.
						// Character.isLetter also accepts letters outside ASCII.
						if (!Character.isDigit(oldPassword.charAt(i)) && !Character.isLetter(oldPassword.charAt(i))
								|| !Character.isDigit(newPassword.charAt(i)) && !Character.isLetter(newPassword.charAt(i))
								|| !Character.isDigit(confirmPassword.charAt(i)) && !Character.isLetter(confirmPassword.charAt(i))) {
							return "密码仅能输入数字或者字母";
						}
					}
					return null;
				}
				// Reached only when all lengths are 6 but the new and confirm values differ.
				error = "新密码与确认密码不一致";
			} else {
				error = "密码长度仅能输入6位数";
			}
		} else {
			error = "请完善输入框内容";
		}
		return error;
	}

	/**
	 * 启动短信倒计时
	 */
	final void startCountdown() {
		// The Handler uses the calling thread's looper, which is the main thread when called from
		// onCreate. The runnable runs immediately and receives the same handler.
		Handler handler = new Handler();
		handler.post(new SmsCountdownRunnable(this, handler));
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_setting);
		// 顶部tab元素
		this.titleText = (TextView) this.findViewById(R.id.common_title_text);
		this.titleText.setText("登录密码设置");
		// 获取完成对象
		doneButton = (Button) this.findViewById(R.id.common_title_right_btn);
		doneButton.setText("完成");
		doneButton.setBackground(null);
		doneButton.setVisibility(View.VISIBLE);
		// 获取返回按钮
		backButton = this.findViewById(R.id.common_back_btn);
		// 验证码
		this.sendCodeButton = (Button) this.findViewById(R.id.send_to_phone_btn);
		this.oldPasswordText = (TextView) this.findViewById(R.id.old_password_text);
		this.newPasswordText = (TextView) this.findViewById(R.id.new_password_text);
		this.confirmPasswordText = (TextView) this.findViewById(R.id.confirm_password_text);
		this.messageText = (TextView) this.findViewById(R.id.password_setting_message_editText);
		this.forgetPwdText = (TextView) this.findViewById(R.id.forget_pwd_text);
		// setFlags replaces the paint's existing flags with the underline flag alone.
		this.forgetPwdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 绑定返回按钮事件
		backButton.setOnClickListener(new BackClickListener5(this, this));
		// 绑定完成事件
		doneButton.setOnClickListener(new PasswordChangeSubmitListener(this, this));
		// 绑定验证码发送按钮的点击事件
		sendCodeButton.setOnClickListener(new SmsSendClickListener(this, this));
		// 启动短信发送倒计时
		startCountdown();
		// 绑定忘记密码
		this.forgetPwdText.setOnClickListener(new ForgetPwdFromSettingListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
