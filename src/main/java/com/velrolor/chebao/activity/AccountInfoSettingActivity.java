/*
 * Account settings screen: shows the current user's phone, routes taps on the login and smart
 * control rows to their screens, and hosts a control switch whose changes go to
 * AccountSettingsSwitchListener. After wiring the views, onCreate starts AccountSwitchLoadTask for
 * this screen.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.module.contorl.ControlCallback;
import com.velrolor.chebao.module.contorl.SwitchView;
import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.util.AppPreferences;

public class AccountInfoSettingActivity extends BaseActivity implements View.OnClickListener{

	
    public static final String TAG = AccountInfoSettingActivity.class.getSimpleName();          //标签 
	
	
	private View loginSettingLayout; //登陆设置
	private View controlSettingLayout; //智能控制设置
	private TextView titleText;
	/**
	 * Static and package-visible, so it is shared by all instances and holds the switch of the
	 * most recently created screen.
	 */
	static SwitchView controlSwitch;
 	private View backButton;
 	private TextView userNumberText;
 	/**
 	 * Static and created once when the class loads, shared by every instance of this activity.
 	 */
 	static UserCarApi settings = new UserCarApi();
	
	/**
	 * Created with the activity instance, so the same callback object serves the switch for this
	 * screen's lifetime.
	 */
	private final ControlCallback switchListener = new AccountSettingsSwitchListener(this);
	
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.login_setting_layout: //登陆设置
	        startActivity(new Intent(this, LoginSettingActivity.class));
	        break;
	    case R.id.control_setting_layout: //智能控制设置
	        startActivity(new Intent(this, ControlSetting.class));
	        break;
	    case R.id.common_back_btn: 
	        onBackPressed();
	        break;
	    default:
	        break;
	    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_setting);
		
		loginSettingLayout = findViewById(R.id.login_setting_layout);
		controlSettingLayout = findViewById(R.id.control_setting_layout);
		
        titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText("帐号设置");
        
        backButton = findViewById(R.id.common_back_btn);
        userNumberText = (TextView) findViewById(R.id.userNumber_text);
        controlSwitch = (SwitchView) findViewById(R.id.control_switch);
 		
 		userNumberText.setText(AppPreferences.getCurrentUserPhone());
		
        backButton.setOnClickListener(this);
        loginSettingLayout.setOnClickListener(this);
        controlSettingLayout.setOnClickListener(this);
        controlSwitch.setControlCallback(switchListener);
		
		// Started last, once controlSwitch and its callback are in place.
		new AccountSwitchLoadTask(this, this).execute();
		
	}
}
