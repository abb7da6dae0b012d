package com.velrolor.chebao.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.common.bluetooth.BLEService;
import com.velrolor.chebao.common.bluetooth.request.ModelRequest;
import com.velrolor.chebao.common.bluetooth.request.ModelType;
import com.velrolor.chebao.module.user.MainGridView;
import com.velrolor.chebao.module.user.RealtimeGridAdapter;
import com.velrolor.chebao.util.LogUtils;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 车辆实时信息页面
 * 
 */
public class RealTimeActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Static so the static helpers can reach them; each onCreate replaces both with ones bound to
	 * the newest instance.
	 */
	static final String TAG = RealTimeActivity.class.getSimpleName();
	private static MainGridView gridView;

	private final ServiceConnection serviceConnection = new RealTimeServiceConnection(this);
	static RealtimeGridAdapter adapter ;
	ImageView leftBeforeDoorImg;
	ImageView rightBeforeDoorImg;
	ImageView leftAfterDoorImg;
	ImageView rightAfterDoorImg;
	private TextView statusText;
	// 机油油位
	TextView oilMassText;
	// 水温
	TextView waterTempText;
	// 公里
	TextView kilometerText;
	//转速
	TextView rowValueText;
	
	private Button backButton;
	TextView titleText;
	Button refreshButton;
	
	BLEService bleService;
	
	float oilPointerAngle;

	float waterTempPointerAngle;

	float leftPointerAngle = -108;

	float rightPointerAngle = -108;

	// 显示实时车况数据
	static void showRealtimeInfo(RealTimeActivity activity, Map map) {
		// Each key is handled only when present, so a map may carry any subset. Values must be
		// strings, and numeric ones throw NumberFormatException if they do not parse. state is
		// used only by key 313.
		String state = null;
		if (map.get("308") != null) {
			String value = (String) map.get("308");
			// The key 308 value drives the left dial through showKilometerPointer() and is shown unchanged.
			activity.showKilometerPointer(value);
			activity.kilometerText.setText(value);
		}
		if (map.get("307") != null) {
			String value = (String) map.get("307");
			// The value is divided by 1000 before it reaches the right dial. For example, 3000
			// becomes 3.0, which showRpmPointer() turns into (3 - 4) * 27 = -27 degrees.
			activity.showRpmPointer(String.valueOf(Double.valueOf(value) / 1000.0));
			activity.rowValueText.setText(value);
		}
		if (map.get("306") != null) {
			String value = (String) map.get("306");
			activity.showOilPointer(value);
			activity.oilMassText.setText(value);
		}
		if (map.get("305") != null) {
			String value = (String) map.get("305");
			activity.showWaterTempPointer(value);
			activity.waterTempText.setText(value);
		}
		if (map.get("301") != null) {
			String value = (String) map.get("301");
			// Grid slots are fixed: 0 for 301, 1 for 303, 2 for 312 and 3 for 313. refreshGrid() refreshes
			// the grid after each change.
			adapter.updateItemValue(0, value + "km");
			activity.refreshGrid();
		}
		if (map.get("303") != null) {
			int voltage = Integer.parseInt((String) map.get("303"));
			// The input is in thousandths of a volt, rounded half-up to two places. For example,
			// 12486 shows as 12.49V.
			double volts = BigDecimal.valueOf(voltage, 3).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			adapter.updateItemValue(1, volts + "V");
			activity.refreshGrid();
		}
		if (map.get("312") != null) {
			String value = (String) map.get("312");
			// Any value other than "1" or "0" sets the slot to null.
			String text = StringUtils.equals(value, "1") ? "已开启"
					: StringUtils.equals(value, "0") ? "已关闭" : null;
			adapter.updateItemValue(2, text);
			activity.refreshGrid();
		}
		if (map.get("313") != null) {
			String value = (String) map.get("313");
			if (StringUtils.equals(value, "1")) {
				state = "已开启";
			} else if (StringUtils.equals(value, "0")) {
				state = "已关闭";
			}
			// state stays null unless the value is "1" or "0".
			adapter.updateItemValue(3, state);
			activity.refreshGrid();
		}
		if (map.get("3") != null) {
			// 车门状态位
			int doorState = Integer.parseInt((String) map.get("3"));
			// Door bits, as in RealTimeDataParser: 0x40 rightBeforeDoorImg, 0x10 leftAfterDoorImg,
			// 0x04 rightAfterDoorImg, 0x01 leftBeforeDoorImg; other bits are ignored. For example,
			// 65 (0x41) shows both front doors, and updateDoorStatusText() reports the doors as partly open.
			if ((doorState & 0x40) > 0) {
				setDoorVisibility(activity.rightBeforeDoorImg, "1");
			} else {
				setDoorVisibility(activity.rightBeforeDoorImg, "0");
			}
			if ((doorState & 0x10) > 0) {
				setDoorVisibility(activity.leftAfterDoorImg, "1");
			} else {
				setDoorVisibility(activity.leftAfterDoorImg, "0");
			}
			if ((doorState & 4) > 0) {
				setDoorVisibility(activity.rightAfterDoorImg, "1");
			} else {
				setDoorVisibility(activity.rightAfterDoorImg, "0");
			}
			if ((doorState & 1) > 0) {
				setDoorVisibility(activity.leftBeforeDoorImg, "1");
			} else {
				setDoorVisibility(activity.leftBeforeDoorImg, "0");
			}
			// Called only after all four images are set, so updateDoorStatusText() reads a consistent state.
			activity.updateDoorStatusText();
		}
	}

	// 显示蓝牙连接状态
	static void showConnectState(RealTimeActivity activity, boolean connected) {
		if (connected) {
			activity.titleText.setText("实时车况（已连接）");
			activity.refreshButton.setVisibility(View.GONE);
		} else {
			activity.titleText.setText("实时车况（已断开）");
			activity.refreshButton.setVisibility(View.GONE);
		}
	}

	// 开始接收实时数据
	static void startRealtimeModel(RealTimeActivity activity) {
		try {
			// Asks the connected device to start sending data. A failure is only logged and is not
			// retried.
			activity.bleService.writeCharacteristic(new ModelRequest(activity.bleService.getConnectedAddress(), ModelType.StartModel));
		} catch (Exception e) {
			LogUtils.error(TAG, "开启接收实时数据失败");
		}
	}

	// 机油指针
	final void showOilPointer(String v) {
		// new Handler() binds to the calling thread's Looper, so the pointer methods must run on a thread
		// that has one. The animation is queued there.
		Handler p = new Handler();
		// 3 degrees per unit, so 30 gives 90.
		final float angle = (float) (Float.parseFloat(v) * 3);
		p.post(new OliSmallPointAnimation(this, angle));
	}

	// 水温指针
	final void showWaterTempPointer(String v) {
		Handler p = new Handler();
		// 2 degrees per unit, so 45 gives 90.
		final float angle = (float) (Float.parseFloat(v) * 2f);
		p.post(new TempSmallPointAnimation(this, angle));
	}

	// 左侧大表盘指针
	final void showKilometerPointer(String v) {
		Handler p = new Handler();
		// Offset by 200, then 0.54 degrees per unit: 200 gives 0 and 700 gives 270.
		final float angle = (float) ((Float.parseFloat(v) - 200) * 0.54);
		p.post(new BigLeftPointAnimation(this, angle));
	}

	// 右侧大表盘指针
	final void showRpmPointer(String v) {
		Handler p = new Handler();
		float f = Float.parseFloat(v);
		// Expects the value already divided by 1000: 4 gives 0 and 6 gives 54.
		final float angle = (float) ((f - 4) * 27);
		p.post(new BigRightPointAnimation(this, angle));

	}

	// 车门状态变更
	final void updateDoorStatusText() {
		// Relies on setDoorVisibility() leaving each image VISIBLE or GONE. If an image is INVISIBLE and none is
		// VISIBLE, no branch matches and the text is kept.
		if (this.leftAfterDoorImg.getVisibility() == View.GONE
				&& this.rightAfterDoorImg.getVisibility() == View.GONE && this.leftBeforeDoorImg.getVisibility() == View.GONE
				&& this.rightBeforeDoorImg.getVisibility() == View.GONE) {
			this.statusText.setText("汽车门全部关上");
		} else if (this.leftAfterDoorImg.getVisibility() == View.VISIBLE
				 && this.rightAfterDoorImg.getVisibility() == View.VISIBLE && this.leftBeforeDoorImg.getVisibility() == View.VISIBLE
				 && this.rightBeforeDoorImg.getVisibility() == View.VISIBLE) {
			this.statusText.setText("汽车门全部打开");
		} else if (this.leftAfterDoorImg.getVisibility() == View.VISIBLE
				|| this.rightAfterDoorImg.getVisibility() == View.VISIBLE || this.leftBeforeDoorImg.getVisibility() == View.VISIBLE
				|| this.rightBeforeDoorImg.getVisibility() == View.VISIBLE) {
			this.statusText.setText("汽车门部分门打开");
		}
	}

	final void refreshGrid() {// 刷新适配器
		// runOnUiThread runs the refresh at once on the UI thread, otherwise it queues it, so refreshGrid()
		// can be called from any thread.
		RealTimeActivity.this.runOnUiThread(new AdapterRefreshTask(this));
	}

	private void loadRealtimeStatus() {
		// Used by the refresh button and when request 1 returns anything but RESULT_OK; a new task
		// is built on each call.
		new RealTimeStatusLoadTask(this, this).execute();
	}

	static void setDoorVisibility(ImageView i, String v) {
		// Only "0" and "1" change visibility; any other value, null included, leaves it as it is.
		if (StringUtils.equals("0", v)) {
			i.setVisibility(View.GONE);
		} else if (StringUtils.equals("1", v)) {
			i.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1: on RESULT_OK the service schedules a scan, otherwise the status is
		// loaded through loadRealtimeStatus().
		if(requestCode == 1){
			if(resultCode == RESULT_OK){
				bleService.scheduleScan();
			}else{
				this.loadRealtimeStatus();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realtime);
		this.leftBeforeDoorImg = (ImageView) findViewById(R.id.leftbeforedoor_img);
		this.rightBeforeDoorImg = (ImageView) findViewById(R.id.rightbeforedoor_img);
		this.leftAfterDoorImg = (ImageView) findViewById(R.id.leftafterdoor_img);
		this.rightAfterDoorImg = (ImageView) findViewById(R.id.rightafterdoor_img);
		this.statusText = (TextView) findViewById(R.id.textView5);
		this.oilMassText = (TextView) findViewById(R.id.oilmass_value);
		this.waterTempText = (TextView) findViewById(R.id.watertemp_value);
		this.kilometerText = (TextView) findViewById(R.id.kilomital);
		this.rowValueText = (TextView) findViewById(R.id.row_value);
		titleText = (TextView) findViewById(R.id.common_title_text);
		refreshButton = (Button) findViewById(R.id.common_title_right_btn);
		refreshButton.setText("刷新");
		refreshButton.setVisibility(View.GONE);
		RealTimeActivity.this.titleText.setText("实时车况");
		backButton = (Button) findViewById(R.id.common_back_btn);
		
		gridView = (MainGridView) findViewById(R.id.gridview);
		// The adapter is set up here, before the service is bound, because showRealtimeInfo writes
		// to it.
		RealTimeActivity.this.adapter = new RealtimeGridAdapter(this);
		RealTimeActivity.gridView.setAdapter(RealTimeActivity.this.adapter);
		RealTimeActivity.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		this.backButton.setOnClickListener(this);
		this.refreshButton.setOnClickListener(this);

		Handler p = new Handler();	
		// Posted to this thread's queue, so the pointer reset runs after onCreate returns.
		p.post(new PointerResetAnimation(this));
		
		Intent gattServiceIntent = new Intent(this, BLEService.class);
		// BIND_AUTO_CREATE creates BLEService if it is not already running.
		bindService(gattServiceIntent, this.serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.realtime, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{			
			// Sends StopModel before unbinding. Any exception is only logged, so the service is
			// still released.
			bleService.writeCharacteristic(new ModelRequest(bleService.getConnectedAddress(), ModelType.StopModel));
		}catch(Exception e){
			LogUtils.error(TAG, "关闭接收实时数据失败");
		}
		unbindService(this.serviceConnection);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back_btn:
			onBackPressed();
			break;
		case R.id.common_title_right_btn:
			this.loadRealtimeStatus();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.velrolor.chebao.common.bluetooth.BluetoothService.bluetooth.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("com.velrolor.chebao.common.bluetooth.BluetoothService.ACTION_DATA_READ");
		intentFilter.addAction("com.velrolor.chebao.common.bluetooth.BluetoothService.ACTION_DATA_WRITE");
		intentFilter.addAction("com.velrolor.chebao.common.bluetooth.BluetoothService.ACTION_DEVICE_CONNECT");
		intentFilter.addAction("com.velrolor.chebao.common.bluetooth.BluetoothService.ACTION_DEVICE_DISCONNECT");
		intentFilter.addAction("com.velrolor.chebao.common.bluetooth.response.ACTION_REALTIME_INFO");
		// Registered on every resume and released on every pause. The action strings must match
		// the broadcaster's exactly.
		this.registerReceiver(this.dataReceiver, intentFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(this.dataReceiver);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * The field initialiser runs before onCreate, so the receiver already exists when onResume
	 * registers it.
	 */
	private final BroadcastReceiver dataReceiver = new BluetoothStatusReceiver(this);
}
