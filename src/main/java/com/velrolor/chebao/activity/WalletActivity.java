/*
 * Wallet screen with a coupon list and a payment button. The coupon list task is started in
 * onResume, so it runs again each time the screen returns to the foreground. A payment click
 * starts a LoadPayWorkTask; both tasks are given this activity.
 */
package com.velrolor.chebao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.chebao.R;

public class WalletActivity extends BaseActivity implements View.OnClickListener {
	
	static final String TAG = WalletActivity.class.getSimpleName();
	
	private View backButton;
	private View paymentButton;
	
	/**
	 * 标题
	 */
	private TextView titleText;
	
	TextView couponFeeText;
	
	ListView couponListView;

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.common_back_btn:
			
			onBackPressed();
			
			break;
		
		case R.id.payment:
			
			// Each click starts its own task.
			new LoadPayWorkTask(this, this).execute();
			break;
		
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_wallet);
		
		// 标题
		titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText(this.getResources().getString(R.string.wallet_title));
		
		backButton = findViewById(R.id.common_back_btn);
		paymentButton = findViewById(R.id.payment);
		couponFeeText = (TextView) findViewById(R.id.lyCouponFee);
		couponListView = (ListView) findViewById(R.id.agentCouponListview);
		// Both views use this activity as their listener, and onClick tells them apart by view id.
		backButton.setOnClickListener(this);
		paymentButton.setOnClickListener(this);
		
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		new LoadCouponListTask(this, this).execute();
	}
	
}
