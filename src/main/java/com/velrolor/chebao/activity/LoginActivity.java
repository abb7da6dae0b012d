/*
 * Shows the login form. The phone field is pre-filled with the stored user number. The title bar's
 * right button is relabelled as the login action and submits through LoginSubmitListener, while
 * the back, register and forgot-password links each get their own listener. checkLoginInput is the
 * empty-field rule: it returns null when both values have content, and an error message otherwise.
 */
package com.velrolor.chebao.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.service.AccountApi;
import com.velrolor.chebao.util.AppPreferences;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends BaseActivity {

	TextView phoneEditText;
	TextView passwordEditText;
	AccountApi helper;
	TextView registerText;
	TextView forgetPwdText;

	/**
	 * 检查用户名和密码是否为空
	 */
	static String checkLoginInput(String userName, String password) {
		// isBlank treats whitespace-only as empty, so a password of three spaces returns the
		// error, as does a null user name. Only when both values have visible content does it
		// return null.
		return !StringUtils.isBlank(password) && !StringUtils.isBlank(userName) ? null
				: "用户名或者密码不能为空！";
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		this.helper = new AccountApi();
		this.phoneEditText = (TextView) findViewById(R.id.phone_editText);
		this.passwordEditText = (TextView) findViewById(R.id.password_editText);
		this.registerText = (TextView) findViewById(R.id.register_text);
		this.forgetPwdText = (TextView) findViewById(R.id.forget_pwd_text);
		// Pre-fills the phone field from preferences, which can be empty when no number was
		// stored.
		this.phoneEditText.setText(AppPreferences.getUserNum());
		View baseBack = this.findViewById(R.id.common_back_btn);
		Button baseViewRight = (Button) findViewById(R.id.common_title_right_btn);
		baseViewRight.setText("登录");
		// Removing the background makes the login button look like plain title text.
		baseViewRight.setBackground(null);
		baseViewRight.setVisibility(View.VISIBLE);
		baseBack.setOnClickListener(new LoginBackClickListener(this));
		baseViewRight.setOnClickListener(new LoginSubmitListener(this));
		this.registerText.setOnClickListener(new RegisterClickListener(this));
		this.forgetPwdText.setOnClickListener(new ForgetPwdClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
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
