/*
 * Exercises BLEService end to end under Robolectric: Bluetooth is set up as on and permitted
 * through shadows, and a CarBleModule plays the car's GATT side. The service is created and bound
 * by hand so that screens binding to it receive this one instance. Each test drives a scan or a
 * bonded device, lets the module accept the connection, and then checks what reaches the screens,
 * the notifications or the module's characteristics. BLEService keeps its connections and UUIDs in
 * statics, so setUp clears and reloads them and tearDown disconnects everything; otherwise a
 * connection from one test would carry into the next.
 */
package com.velrolor.chebao.common.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.TestSupport;
import com.velrolor.chebao.activity.BleComfortableSensitiveActivity;
import com.velrolor.chebao.activity.IndexActivity;
import com.velrolor.chebao.activity.LoginActivity;
import com.velrolor.chebao.activity.RealTimeActivity;
import com.velrolor.chebao.util.AppPreferences;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import standin.CarBleModule;
import standin.StandInServer;

/** The BLE jobs through BLEService and the screens, with the car's module and the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BleJobsTest {
    static final String VIN = "LVRHDAEJ5KN000001";
    static final String ADDRESS = "00:11:22:33:44:55";

    BluetoothAdapter adapter;
    CarBleModule car;
    BLEService service;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
    }

    @Before
    public void setUp() {
        StandInServer.reset();
        TestSupport.useCar("13800000001", VIN);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The permissions, the BLE feature and the adapter's state are all set up front so the
        // service's start-up checks pass; phoneWithoutBleOrBluetoothIsTold shows what happens when
        // they fail.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);
        BLEService.connections.clear();
        // loadUuids reads the current car that useCar set just above, so it has to run after that
        // call.
        BLEService.loadUuids();
        // The module is flashed with the service UUID that belongs to its car's VIN.
        car = new CarBleModule(ADDRESS, "31303050-3030-304E-4B35-4A4541444852", 70, 80);
        // These are the values the real-time screen later shows: 308 as kilomital, 307 as
        // row_value and 3 as the door bits, where 0 means all closed.
        car.values.put("308", "500");
        car.values.put("307", "3000");
        car.values.put("303", "12486");
        car.values.put("3", "0");
        car.powerOn(adapter);
        // Robolectric does not create bound services: create it and hand it to the app's binding.
        service = Robolectric.buildService(BLEService.class).create().startCommand(0, 1).get();
        IBinder binder = service.onBind(new Intent());
        ComponentName name = new ComponentName(app, BLEService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        // Any connection already bound before the binder was registered is handed it here; later
        // bindService calls receive it through setComponentNameAndServiceForBindService.
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            c.onServiceConnected(name, binder);
        }
    }

    @After
    public void tearDown() {
        BLEService.disconnectAll();
    }

    private void idle() {
        // Runs every task already posted to the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void scanFindsTheCarWhoseValuesAndDoorsReachTheRealtimeScreen() {
        service.scheduleScan();
        idle();
        car.advertise(adapter);
        idle();
        car.acceptConnection();
        assertTrue(service.isConnected());
        // Connecting stores the module's address under the VIN, the same entry sensitivitySliders
        // saves by hand to reach the car without a scan.
        assertEquals(ADDRESS, AppPreferences.getCarDevice(VIN));

        ActivityController<RealTimeActivity> screen = Robolectric.buildActivity(RealTimeActivity.class).setup();
        RealTimeActivity activity = screen.get();
        idle();
        assertEquals("实时车况（已连接）", text(activity, R.id.common_title_text));
        // Advancing the looper one second and draining lets the screen's delayed request reach the
        // module and its answer reach the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.drain();
        assertEquals("500", text(activity, R.id.kilomital));
        assertEquals("3000", text(activity, R.id.row_value));
        assertEquals("汽车门全部关上", text(activity, R.id.textView5));

        // 65 is bits 0 and 6, and both front door images become visible.
        car.set("3", "65");
        TestSupport.drain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.leftbeforedoor_img).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rightbeforedoor_img).getVisibility());
        assertEquals("汽车门部分门打开", text(activity, R.id.textView5));

        screen.pause().stop().destroy();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        byte[] last = shadowOf(shadowOf(device).getBluetoothGatts().get(0)).getLatestWrittenBytes();
        // Destroying the screen leaves rrq&0 as the last bytes written to the module's GATT.
        assertEquals("rrq&0", new String(last, StandardCharsets.UTF_8));

        // A door event from the module produces a 车门已锁 notification with no screen open.
        car.door("locked");
        idle();
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        java.util.List<CharSequence> texts = new java.util.ArrayList<>();
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            texts.add(shadowOf(n).getContentText());
        }
        assertTrue(texts.contains("车门已锁"));
    }

    @Test
    public void homeScreenOpenedByAFirstLoginConnectsToTheCar() {
        // A phone with no stored user: the service's UUIDs were loaded with no current car.
        AppPreferences.setCurrentUser(null);
        AppPreferences.setCurrentCar(null);
        BLEService.loadUuids();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone_editText)).setText("13800000001");
        ((TextView) login.findViewById(R.id.password_editText)).setText("123456");
        login.findViewById(R.id.common_title_right_btn).performClick();
        TestSupport.drain();
        // IndexActivity is started with the exact intent LoginActivity launched after login, and
        // since loadUuids ran with no car, the connection that follows shows the car's UUIDs
        // became known along this path.
        Robolectric.buildActivity(IndexActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        TestSupport.drain();
        car.advertise(adapter);
        idle();
        car.acceptConnection();
        assertTrue(service.isConnected());
    }

    @Test
    public void refusedBluetoothFallsBackToTheServerValues() {
        shadowOf(adapter).setEnabled(false);
        RealTimeActivity activity = Robolectric.buildActivity(RealTimeActivity.class).setup().get();
        idle();
        assertEquals("实时车况（已断开）", text(activity, R.id.common_title_text));
        // With the adapter off, the screen asks the user to turn on Bluetooth through
        // ACTION_REQUEST_ENABLE.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());

        // Declining the request makes the screen load values from the server instead: 200 and 45.5
        // here, not the module's 500.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        TestSupport.drain();
        assertEquals("200", text(activity, R.id.kilomital));
        assertEquals("45.5", text(activity, R.id.watertemp_value));
        TestSupport.drain();
        View mileage = ((android.widget.GridView) activity.findViewById(R.id.gridview)).getChildAt(0);
        assertEquals("420km", text(mileage, R.id.tv_value));
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void sensitivitySlidersShowTheModuleBytesAndWriteTheReleasedValue() {
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // With the device bonded and its address saved for the VIN, scheduleScan connects without
        // the module advertising.
        AppPreferences.saveCarDevice(VIN, ADDRESS);
        BLEService.loadUuids();
        service.scheduleScan();
        idle();
        car.acceptConnection();

        BleComfortableSensitiveActivity activity = Robolectric.buildActivity(BleComfortableSensitiveActivity.class).setup().get();
        TestSupport.drain();
        SeekBar enter = activity.findViewById(R.id.enter_seekbar);
        SeekBar leave = activity.findViewById(R.id.leave_seekbar);
        // The module's 70 and 80 show as 20 and 30, so each slider shows its byte minus 50.
        assertEquals(20, enter.getProgress());
        assertEquals(30, leave.getProgress());

        enter.setProgress(45);
        // Only releasing the slider writes: its 45 goes to the unlock characteristic as 45 + 50 =
        // 95, and lock keeps 80.
        shadowOf(enter).getOnSeekBarChangeListener().onStopTrackingTouch(enter);
        TestSupport.drain();
        assertEquals(95, car.unlock.getValue()[0]);
        assertEquals(80, car.lock.getValue()[0]);
    }

    @Test
    public void phoneWithoutBleOrBluetoothIsTold() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        Robolectric.buildService(BLEService.class).create();
        idle();
        // With the BLE feature off, creating the service toasts 该手机不支持BLE; with Bluetooth
        // unsupported, it toasts 该手机不支持蓝牙.
        assertEquals("该手机不支持BLE", ShadowToast.getTextOfLatestToast());

        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        BLEService none = Robolectric.buildService(BLEService.class).create().get();
        idle();
        assertEquals("该手机不支持蓝牙", ShadowToast.getTextOfLatestToast());
        // scheduleScan on a service with no Bluetooth must return without throwing; nothing else
        // is asserted.
        none.scheduleScan();
        idle();
    }

    @Test
    public void aDestroyedServiceLetsTheCpuSleepAndLeavesTheSensor() {
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        // The service created in setUp took the wake lock and the sensor listener, and onDestroy
        // has to give both back.
        assertTrue(wakeLock.isHeld());
        SensorManager sensors = service.getSystemService(SensorManager.class);
        assertTrue(shadowOf(sensors).hasListener(service.sensorListener));
        service.onDestroy();
        assertFalse(wakeLock.isHeld());
        assertFalse(shadowOf(sensors).hasListener(service.sensorListener));
    }
}
