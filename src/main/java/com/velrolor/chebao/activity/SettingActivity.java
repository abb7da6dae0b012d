/*
 * Settings menu screen with three layouts, each opening a separate settings activity, and a back
 * button that has its own listener.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.velrolor.chebao.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private View carSettingLayout;
	private View personalSettingLayout;
	private View accountSettingLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		this.carSettingLayout = findViewById(R.id.car_setting_layout);
		this.personalSettingLayout = findViewById(R.id.personal_setting_layout);
		this.accountSettingLayout = findViewById(R.id.account_setting_layout);

		final TextView titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText("设置");

		// The activity is the click listener for all three layouts; onClick tells them apart by
		// view id.
		this.carSettingLayout.setOnClickListener(this);
		this.personalSettingLayout.setOnClickListener(this);
		this.accountSettingLayout.setOnClickListener(this);

		final View backButton = findViewById(R.id.common_back_btn);

		backButton.setOnClickListener(new SettingBackListener(this, this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.statistics, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only delegates to the superclass; no menu item is handled here.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed do nothing. Each case opens the new activity on top without finishing
		// this one, so going back returns here.
		switch (v.getId()) {
		case R.id.car_setting_layout:
			super.startActivity(new Intent(this, CarListActivity.class));
			break;
		case R.id.personal_setting_layout:
			super.startActivity(new Intent(this, PersonalInfoSettingActivity.class));
			break;
		case R.id.account_setting_layout:
			super.startActivity(new Intent(this, AccountInfoSettingActivity.class));
			break;
		}
	}
}
