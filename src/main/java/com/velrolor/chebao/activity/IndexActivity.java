/*
 * Runs the home screen. It shows the signed-in account, the current car's brand, model and plate,
 * a grid menu whose alert items carry unread badges, and a pager with one page per car. The
 * current car kept in AppPreferences is the shared state: the car panel, the fault and maintenance
 * badge counts and the Bluetooth device match all read it, and picking a page rewrites it.
 * onCreate finds views, attaches listeners, binds BLEService and registers two local receivers,
 * one for offline pushes and one for fault and maintenance pushes. onDestroy releases all of
 * these. onResume refreshes the account text and the badges, and rebuilds the pager after a login
 * or when no car is current.
 */
package com.velrolor.chebao.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.chebao.AppContext;
import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.common.bluetooth.BLEService;
import com.velrolor.chebao.module.contorl.menu.ClickHandler;
import com.velrolor.chebao.module.contorl.menu.MenuItem2;
import com.velrolor.chebao.module.contorl.pwd.PasswordDialog;
import com.velrolor.chebao.module.user.CarPagerAdapter;
import com.velrolor.chebao.module.user.GridMenuItem;
import com.velrolor.chebao.module.user.MainGridView;
import com.velrolor.chebao.module.user.MenuAdapter;
import com.velrolor.chebao.reveiver.BaseMessage;
import com.velrolor.chebao.reveiver.OfflineReceiver;
import com.velrolor.chebao.reveiver.PushMessageRepository;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.service.AccountApi;
import com.velrolor.chebao.service.CarService;
import com.velrolor.chebao.util.AppPreferences;

import org.apache.commons.lang3.StringUtils;

/**
 * Home screen: user panel, current-car panel, a grid menu with unread alert badges, and a pager
 * with one page per car. `onPageSelected(int)` takes a page index and makes that car current.
 */
public class IndexActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    static final String TAG = IndexActivity.class.getSimpleName();

    /**
     * 菜单展开
     */
    DrawerLayout drawerLayout;
    SideMenu sideMenu;
    /**
     * 车辆信息
     */
    TextView carBrandText, carModelText, carPlateText;
    /**
     * 用户显示界面视图
     */
    TextView userInfoNumText, logoutText;

    GestureDetector gestureDetector;

    /**
     * Registered in onCreate and unregistered in onDestroy, so these fields must hold the same
     * receiver instances for the activity's whole life.
     */
    private LocalBroadcastManager broadcastManager;
    private OfflineReceiver offlineReceiver;
    private VehicleAlarmReceiver maintainReceiver;

    /**
     * 网格视图
     */
    private MainGridView gridView;
    private ViewPager viewPager;
    private CarPagerAdapter pagerAdapter;

    /**
     * 网格视图中的数据源
     */
    private MenuAdapter gridAdapter;

    final CarService vinHelper = new CarService();
    final AccountApi helper = new AccountApi();

    /**
     * 返回键退出时间点
     */
    private long lastBackPressTime = 0;

    // handle userInfo page
    /**
     * 显示用户信息
     */
    final void refreshUserInfo() {
        // With no stored user the account text shows a not-logged-in label and the logout link is
        // hidden. Otherwise the stored user number is shown and the link becomes visible.
        if (AppPreferences.getCurrentUser() == null) {
            userInfoNumText.setText("未登录");
            logoutText.setVisibility(View.GONE);
        } else {
            String account = AppPreferences.getUserNum();
            userInfoNumText.setText(account);
            logoutText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示车辆信息
     */
    final void refreshCarInfo() {
        CarInfo car = AppPreferences.getCurrentCar();
        // 显示品牌信息
        carBrandText.setText(car != null && StringUtils.isNotBlank(car.getBrandName()) ? car.getBrandName() : null);
        // 显示型号信息
        carModelText.setText(car != null && StringUtils.isNotBlank(car.getModelName()) ? car.getModelName() : null);
        // 显示车牌号信息
        carPlateText.setText(car != null && StringUtils.isNotBlank(car.getPlate_nbr()) ? car.getPlate_nbr() : null);
        // The grey text colour is set again on every refresh, before the connection status task is
        // started for the car just shown.
        carModelText.setTextColor(getResources().getColor(R.color.gray));
        carPlateText.setTextColor(getResources().getColor(R.color.gray));
        new ConnectionStatusTask(this).execute();
    }

    /**
     * 输入控制密码
     */
    static void showControlPasswordDialog(IndexActivity activity) {
        // A blank VIN skips the dialog without any message, unlike openCarLocation, which shows a
        // toast.
        String vin = CarService.getCurrentVin();
        if (!StringUtils.isBlank(vin)) {
            new PasswordDialog(activity, "请输入控制密码", new VehicleControlPasswordCallback(activity, vin)).show();
        }
    }

    /**
     * 显示车辆位置
     */
    static void openCarLocation(IndexActivity activity) {
        String vin = CarService.getCurrentVin();
        if (StringUtils.isNotBlank(vin)) {
            // The map screen receives the VIN under the extra key "vin".
            Intent intent = new Intent(activity, BaiduMapActivity.class);
            intent.putExtra("vin", vin);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "找不到车辆信息", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 蓝牙服务
     */
    BLEService bleService;
    /**
     * The same instance is passed to bindService in onCreate and to unbindService in onDestroy, so
     * it must stay one final object.
     */
    private final ServiceConnection bleConnection = new BluetoothServiceConnection(this);

	/**
     * 启动或开启蓝牙
     */
    public final void toggleBluetooth() {
		// Expects bleService to be non-null; this method does not check it, unlike onPageSelected and
		// onResume.
		if (bleService.isBluetoothEnabled()) {
			bleService.scheduleScan();
		} else {
			final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// Request code 1 identifies the enable-Bluetooth result. When Bluetooth is already on,
			// a scan is scheduled instead of asking.
			startActivityForResult(enableBtIntent, 1);
		}
	}

    @Override
    public final void onPageScrolled(int i, float v, int pixels) {
    }

    @Override
    public final void onPageSelected(int i) {
        // With no cars getCar is never called, but the badges below are still cleared and
        // recounted.
        if (pagerAdapter.getCarCount() > 0) {
            CarInfo car = pagerAdapter.getCar(i);
            car.setPosition(i);
            AppPreferences.setCurrentCar(car);
            refreshCarInfo();
            if (bleService != null) {
                bleService.stopScan();
                BLEService.getConnectedAddress();
                // Compares the device address stored for this car's VIN with the address currently
                // connected. StringUtils.equals treats two nulls as equal, so a car with no stored
                // device while nothing is connected causes no reconnect.
                if (!StringUtils.equals(AppPreferences.getCarDevice(car.getVin()), BLEService.getConnectedAddress())) {
                    // disconnect if current device does not match selected device.
                    BLEService.disconnectAll();
                    // load device uuids
                    BLEService.loadUuids();
                    bleService.setConnected(false);
                    // The reconnect runs 1000 ms later, after disconnectAll, loadUuids and
                    // setConnected(false) have taken effect.
                    new Handler().postDelayed(new ReconnectRunnable(this), 1000);
                }
            }
        }
        // Clearing first matters: refreshAlertCounts does nothing when no car is current, so the
        // badges then stay at zero instead of keeping the old car's counts.
        clearBadges();
        refreshAlertCounts();
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @SuppressLint("HandlerLeak")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
		// render car information panel
        this.carBrandText = (TextView) findViewById(R.id.car_brand);
        this.carModelText = (TextView) findViewById(R.id.car_model);
        this.carPlateText = (TextView) findViewById(R.id.car_plate_nbr);
        // get grid view handle
        gridView = (MainGridView)findViewById(R.id.gridview);
		// populate data for grid menu
		this.gridAdapter = new MenuAdapter(this);
		gridView.setAdapter(gridAdapter);
		this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        // 获取侧划手柄
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        sideMenu = new SideMenu(drawerLayout);
        // handle drawer handler
        Button leftMenubtn = (Button) this.findViewById(R.id.jayden_leftbtn);
        leftMenubtn.setVisibility(View.VISIBLE);
        leftMenubtn.setOnClickListener(new IndexRefreshClickListener(this));
        // 获取函数列表按钮
        Button rightbtn = (Button) this.findViewById(R.id.jayden_rightbtn);
        rightbtn.setVisibility(View.VISIBLE);
        // 设置菜单列表
        ClickHandler clickHandler = new ClickHandler(this);
        clickHandler.addItem(new MenuItem2(this, "舒适功能设置", R.drawable.menu_item_comfortable));
        clickHandler.addItem(new MenuItem2(this, "蓝牙密码设置", R.drawable.menu_item_ble));
        clickHandler.addItem(new MenuItem2(this, "车辆GPS位置", R.drawable.menu_item_comfortable));
        clickHandler.setOnItemClickListener(new FunctionMenuListener(this));
        rightbtn.setOnClickListener(new ViewClickDelegate(this, clickHandler));
        this.userInfoNumText = (TextView) findViewById(R.id.userInfo_num);
        this.logoutText = (TextView) findViewById(R.id.logoutBtn);
        // This has to come after userInfoNumText and logoutText are assigned just above, because
        // refreshUserInfo writes to both.
        refreshUserInfo();
        logoutText.setOnClickListener(new IndexLogoutClickListener(this));
        findViewById(R.id.userInfoImg).setOnClickListener(new LoginClickListener(this));
		// set click listener to help menu item
        findViewById(R.id.info_help_layout).setOnClickListener(new HelpClickListener(this));
        // store meta
        AppContext.apiKey = readMetaData("api_key");
        User user = AppPreferences.getCurrentUser();
        // load user information
        new UserInfoLoadTask(this, this, user).execute();
        // The network check runs 2000 ms after creation, on the thread that created this Handler.
        new Handler().postDelayed(new NetworkCheckRunnable(this), 2000);
        // bind service for ble
        bindService(new Intent(this, BLEService.class), bleConnection, Context.BIND_AUTO_CREATE);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        offlineReceiver = new OfflineReceiver();
        IntentFilter offlineIntent = new IntentFilter();
        offlineIntent.addAction(PushType.OFFLINE.getAction());
        broadcastManager.registerReceiver(offlineReceiver, offlineIntent);
        maintainReceiver = new VehicleAlarmReceiver(this);
        IntentFilter maintainIntent = new IntentFilter();
        maintainIntent.addAction(PushType.FAULT.getAction());
        maintainIntent.addAction(PushType.MAINTAIN.getAction());
        broadcastManager.registerReceiver(maintainReceiver, maintainIntent);
        // render car information panel
        refreshCarInfo();
        // set gesture listener
        this.gestureDetector = new GestureDetector(this, new IndexGestureListener(this));
        this.pagerAdapter = new CarPagerAdapter(this);
        this.viewPager.setAdapter(pagerAdapter);
        // The page listener is attached before setCurrentItem, so the stored position is applied
        // with this activity already listening.
        this.viewPager.setOnPageChangeListener(this);
        if (pagerAdapter.getCarCount() > 0) {
            this.viewPager.setCurrentItem(AppPreferences.getCurrentCar().getPosition());
        }
        viewPager.setOnTouchListener(new IndexTouchListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers and the service binding are released here, matching the registrations
        // made in onCreate.
        broadcastManager.unregisterReceiver(maintainReceiver);
        broadcastManager.unregisterReceiver(offlineReceiver);
        unbindService(bleConnection);
    }

    @SuppressLint("ShowToast")
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and returns true. Other keys go to the superclass.
        boolean result = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
			// 关闭菜单如果已经打开
			drawerLayout.closeDrawers();
			// 双击退出
			long currentTime = System.currentTimeMillis();
			// The exit broadcast needs two presses within 2000 ms. For example, a press at 10000
			// ms shows the toast and stores 10000, and a press at 11500 ms gives a gap of 1500, so
			// the broadcast is sent. The second branch does not update lastBackPressTime.
			if ((currentTime - lastBackPressTime) > 2000) {
				Toast.makeText(IndexActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = currentTime;
			} else {
				Intent intent = new Intent();
				intent.setAction("com.velrolor.chebao.exitapp");
				// The exit action goes out through Context.sendBroadcast, not through the
				// LocalBroadcastManager used for the push receivers.
				IndexActivity.this.sendBroadcast(intent);
            }
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed but triggers nothing.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh user info
        refreshUserInfo();
        AppContext.carLayoutId = R.id.car_layout;
        updateTabState();
        clearBadges();
        refreshAlertCounts();
        // The existing adapter is refreshed on every resume, and may be replaced below.
        pagerAdapter.refresh();
        // update saved active car if it is null or
        // re-login
        Bundle data = getIntent().getExtras();
        // The flag is read from the intent that launched this activity, so it is checked again on
        // every resume.
        boolean isLogin = data != null && data.getBoolean("isLogin");
        // After a login, or when no car is current, a new adapter replaces the one refreshed
        // above, and the listeners are attached again to the pager.
        if (isLogin || AppPreferences.getCurrentCar() == null) {
            // refresh car information
            refreshCarInfo();
            // refresh pager adapter
            pagerAdapter = new CarPagerAdapter(this);
            // bind pager
            viewPager.setAdapter(pagerAdapter);
            // re-bind listener
            this.viewPager.setOnPageChangeListener(this);
            // calculate current page when cars exist
            if (pagerAdapter.getCarCount() > 0) {
                viewPager.setCurrentItem(AppPreferences.getCurrentCar().getPosition());
            }
            // re-bind gesture listener
            viewPager.setOnTouchListener(new SecondaryTouchListener(this));
            if (bleService != null) {
                // load device uuids
				BLEService.loadUuids();
				// Only scans when Bluetooth is already enabled. No enable request is made here,
				// unlike toggleBluetooth.
				if (bleService.isBluetoothEnabled()) {
					bleService.scheduleScan();
				}
            }
        }
    }

    /**
     * Get meta data by name
     */
    private String readMetaData(final String metaKey) {
        // Returns null for an empty key, for missing package info or meta-data, or when the
        // package lookup throws. Bundle.getString also gives null for an absent key.
        if (!StringUtils.isEmpty(metaKey)) {
            try {
                ApplicationInfo appInfo =
                        getPackageManager().getApplicationInfo(getPackageName(),
                                PackageManager.GET_META_DATA);
                Bundle bundle = null;
                if (appInfo != null) {
                    bundle = appInfo.metaData;
                }
                if (bundle != null) {
                    return bundle.getString(metaKey);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // do nothing
            }
        }
        return null;
    }

    /**
     * Synchronized on the activity, the same lock as refreshAlertCounts, so a clear and a recount
     * never interleave across threads.
     */
    private synchronized void clearBadges() {
        for (GridMenuItem item : gridAdapter.getItems()) {
            item.setBadgeCount(0);
        }
        gridAdapter.notifyDataSetChanged();
    }

    final synchronized void refreshAlertCounts() {
        CarInfo car = AppPreferences.getCurrentCar();
        // Without a current car the badges are left untouched.
        if (car != null) {
            String account = AppPreferences.getCurrentUserPhone();
            String vin = "";
            CarInfo info = AppPreferences.getCurrentCar();
            if (info != null) {
                vin = info.getVin();
            }
            // Keys combine the user's phone, the VIN and the push type, so unread counts are
            // separate for each account, each car and each kind of alert.
            String faultKey = PushMessageRepository.buildKeyWithSubId(account, vin, PushType.FAULT);
            String maintainKey = PushMessageRepository.buildKeyWithSubId(account, vin, PushType.MAINTAIN);
            PushMessageRepository<BaseMessage> faultRepository = new PushMessageRepository<BaseMessage>(faultKey, BaseMessage.class);
            PushMessageRepository<BaseMessage> maintainRepository = new PushMessageRepository<BaseMessage>(maintainKey, BaseMessage.class);
            int faultCount = faultRepository.countUnread();
            int maintainCount = maintainRepository.countUnread();
            for (GridMenuItem item : gridAdapter.getItems()) {
                // Items are matched by icon resource. The care_alert item gets the maintenance
                // count and the fault_alert item gets the fault count, so with 3 unread
                // maintenance messages the care item shows 3. Any other icon keeps its badge.
                switch (item.getIconRes()) {
                    case R.drawable.care_alert:
                        item.setBadgeCount(maintainCount);
                        break;
                    case R.drawable.fault_alert:
                        item.setBadgeCount(faultCount);
                        break;
                    default:
                        // do nothing
                }
            }
            // Redraws the grid so the new counts appear.
            gridAdapter.notifyDataSetChanged();
        }
    }
}
