/*
 * Builds the remote-control screen: onCreate looks up every view and both lock drawables, gives
 * each control layout its own click listener, posts two updater runnables on a main-thread
 * Handler, and starts a status query and a door-status query. The static helpers take the activity
 * and rewrite its lock image and labels or its four door images and status text. Lock, unlock,
 * window and trunk actions run as task objects that receive the activity. The view fields are
 * package-private, so other classes in this package can read and update them.
 */
package com.velrolor.chebao.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolor.chebao.R;

import org.apache.commons.lang3.StringUtils;

public class RemoteActivity extends BaseActivity {
	static final String TAG = RemoteActivity.class.getSimpleName();
	private View windowLayout;
	private View trunkLayout;
	private View lockLayout;
	private View findCarLayout;
	private View fanLayout;

	TextView airconditionText;
	TextView batteryText;
	ImageView lockImg;
	TextView lockText;
	TextView lockSwitchText;
	TextView trunkSwitchText;
	TextView windowSwitchText;
	TextView trunkText;
	TextView windowText;
	TextView fanText;
	TextView findingCarText;
	ImageView leftBeforeDoorImg;
	ImageView rightBeforeDoorImg;
	ImageView leftAfterDoorImg;
	ImageView rightAfterDoorImg;
	TextView statusText;

	/**
	 * Both drawables are loaded once in onCreate. The lock image shows the action the lock control
	 * offers, so the locked states show unlockDrawable with "解锁" and the unlocked state shows
	 * lockDrawable with "落锁".
	 */
	Drawable lockDrawable;
	Drawable unlockDrawable;

	/**
	 * Hands SearchCountdownUpdater the same Handler it is posted on.
	 */
	final void refreshVehicleStatus() {// 轿车状态刷新
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, as onCreate's main thread does.
		Handler h = new Handler();
		SearchCountdownUpdater t = new SearchCountdownUpdater(this, h);
		h.post(t);
	}

	/**
	 * Only "0" (GONE) and "1" (VISIBLE) change the image. Any other value, including null, leaves
	 * its visibility as it was, because StringUtils.equals accepts null without throwing.
	 */
	static void setDoorVisibility(ImageView view, String state) {
		if (StringUtils.equals("0", state)) {
			view.setVisibility(View.GONE);
		} else if (StringUtils.equals("1", state)) {
			view.setVisibility(View.VISIBLE);
		}
	}

	// 显示已落锁
	static void showLocked(RemoteActivity activity) {
		activity.lockImg.setImageDrawable(activity.unlockDrawable);
		activity.lockText.setText("解锁");
		activity.lockSwitchText.setText("已落锁");
	}

	// 显示已解锁
	static void showUnlocked(RemoteActivity activity) {
		activity.lockImg.setImageDrawable(activity.lockDrawable);
		activity.lockText.setText("落锁");
		activity.lockSwitchText.setText("已解锁");
	}

	// 远程锁状态未知: offers unlock, as the lock click does for any label but "已解锁"
	static void showLockUnknown(RemoteActivity activity) {
		activity.lockImg.setImageDrawable(activity.unlockDrawable);
		activity.lockText.setText("解锁");
		activity.lockSwitchText.setText("状态未知");
	}

	// 显示已落锁并防盗
	static void showLockedAndGuarded(RemoteActivity activity) {
		activity.lockImg.setImageDrawable(activity.unlockDrawable);
		activity.lockText.setText("解锁");
		activity.lockSwitchText.setText("已落锁并防盗");
	}

	// 车门状态变更
	static void updateDoorStatusText(RemoteActivity activity) {
		// Checked in order: all four GONE, then all four VISIBLE, then any VISIBLE. For example,
		// with only leftBeforeDoorImg VISIBLE the text becomes partly open. If no image is VISIBLE
		// and at least one is INVISIBLE, no branch matches and the text stays as it was.
		if (activity.leftAfterDoorImg.getVisibility() == View.GONE
				&& activity.rightAfterDoorImg.getVisibility() == View.GONE
				&& activity.leftBeforeDoorImg.getVisibility() == View.GONE
				&& activity.rightBeforeDoorImg.getVisibility() == View.GONE) {
			activity.statusText.setText("汽车门全部关上");
		} else if (activity.leftAfterDoorImg.getVisibility() == View.VISIBLE
				&& activity.rightAfterDoorImg.getVisibility() == View.VISIBLE
				&& activity.leftBeforeDoorImg.getVisibility() == View.VISIBLE
				&& activity.rightBeforeDoorImg.getVisibility() == View.VISIBLE) {
			activity.statusText.setText("汽车门全部打开");
		} else if (activity.leftAfterDoorImg.getVisibility() == View.VISIBLE
				|| activity.rightAfterDoorImg.getVisibility() == View.VISIBLE
				|| activity.leftBeforeDoorImg.getVisibility() == View.VISIBLE
				|| activity.rightBeforeDoorImg.getVisibility() == View.VISIBLE) {
			activity.statusText.setText("汽车门部分门打开");
		}
	}

	static void requestWindowToggle(RemoteActivity activity) {
		// Each call builds a new task object, so repeated taps start separate runs.
		new RemoteControlPasswordCheckTask(activity, activity).execute();
	}

	static void toggleWindow(RemoteActivity activity) {
		new RemoteWindowToggleTask(activity, activity).execute();
	}

	// lockVehicle and unlockVehicle are the control-password gates; both end in toggleLock, the command.
	static void unlockVehicle(RemoteActivity activity) {
		new RemoteLockPasswordCheckTask(activity, activity).execute();
	}

	static void toggleLock(RemoteActivity activity) {
		new LockTask(activity, activity).execute();
	}

	static void lockVehicle(RemoteActivity activity) {
		new PasswordCheckTask(activity, activity).execute();
	}

	static void toggleTrunk(RemoteActivity activity) {
		new RemoteTrunkTask(activity, activity).execute();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote);
		this.windowLayout = findViewById(R.id.remote_window_layout);
		this.trunkLayout = findViewById(R.id.open_trunk_layout);
		this.lockLayout = findViewById(R.id.remote_lock_layout);
		this.findCarLayout = findViewById(R.id.find_car_layout);
		this.fanLayout = findViewById(R.id.fan_layout);
		this.airconditionText = (TextView) findViewById(R.id.aircondition_value);
		this.batteryText = (TextView) findViewById(R.id.battery_value);
		this.lockImg = (ImageView) findViewById(R.id.remote_lock_img);
		this.lockDrawable = getResources().getDrawable(R.drawable.lock);
		this.unlockDrawable = getResources().getDrawable(R.drawable.unlock);
		this.lockText = (TextView) findViewById(R.id.remote_lock_text);
		this.lockSwitchText = (TextView) findViewById(R.id.remote_lock_switch_text);
		this.trunkSwitchText = (TextView) findViewById(R.id.open_trunk_switch_text);
		this.windowSwitchText = (TextView) findViewById(R.id.remote_window_switch_text);
		this.trunkText = (TextView) findViewById(R.id.open_trunk_text);
		this.windowText = (TextView) findViewById(R.id.remote_window_text);
		this.fanText = (TextView) findViewById(R.id.faning);
		this.findingCarText = (TextView) findViewById(R.id.findingCar_text);
		this.leftBeforeDoorImg = (ImageView) findViewById(R.id.leftbeforedoor_img);
		this.rightBeforeDoorImg = (ImageView) findViewById(R.id.rightbeforedoor_img);
		this.leftAfterDoorImg = (ImageView) findViewById(R.id.leftafterdoor_img);
		this.rightAfterDoorImg = (ImageView) findViewById(R.id.rightafterdoor_img);
		this.statusText = (TextView) findViewById(R.id.textView5);
		
		// Each control layout gets its own listener object holding this activity, so a tap reaches
		// the helpers above through that reference.
		this.fanLayout.setOnClickListener(new TrunkConfirmClickListener(this));
		this.findCarLayout.setOnClickListener(new FindCarClickListener(this));
		this.lockLayout.setOnClickListener(new LockToggleClickListener(this));
		this.windowLayout.setOnClickListener(new WindowToggleClickListener(this));
		this.trunkLayout.setOnClickListener(new RemoteToggleClickListener(this));

		final View leftButton = findViewById(R.id.common_back_btn);
		((TextView) findViewById(R.id.common_title_text)).setText("远程控制");
		leftButton.setOnClickListener(new RemoteBackListener(this, this));

		// RemainingTimeUpdater gets the same Handler it is posted on, as refreshVehicleStatus does
		// for its updater.
		Handler h = new Handler();
		h.post(new RemainingTimeUpdater(this, h));

		refreshVehicleStatus();

		// Both queries start only after every view field, drawable and listener above has been
		// assigned, so their results find the fields set.
		new StatusQueryTask(this, this).execute();
		new RemoteDoorStatusTask(this, this).execute();// （车门状态信息）
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.remote, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// action_settings is consumed with no action. Every other item goes to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
