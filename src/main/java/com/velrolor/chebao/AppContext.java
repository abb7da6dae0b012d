/*
 * Application subclass that boots the app: it records itself as a static singleton, installs the
 * crash handler, registers a receiver for three Bluetooth broadcast actions, then starts and binds
 * the BLE service. The bound service reaches bleService through BleServiceConnection, and
 * BluetoothReceiver reads that field to connect discovered devices.
 */
package com.velrolor.chebao;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;

import com.velrolor.chebao.common.bluetooth.BLEService;
import com.velrolor.chebao.crash.CrashHandler;

public class AppContext extends Application {
    public static String sharedText;
    public static String apiKey;
    public static int carLayoutId = R.id.car_layout;
    /**
     * Returns null until onCreate has run and assigned INSTANCE.
     */
    public static AppContext getInstance() {
        return INSTANCE;
    }
    private static AppContext INSTANCE;
    /**
     * Package-visible so BleServiceConnection can set it; it stays null until the bind completes.
     */
    BLEService bleService;
    private final ServiceConnection bleConnection = new BleServiceConnection(this);
    private final BroadcastReceiver bleReceiver = new BluetoothReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();

        INSTANCE = this;

        CrashHandler.getInstance().init(getApplicationContext());

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velrolor.chebao.common.bluetooth.BluetoothService.ACTION_DEVICE_NOT_SUPPORT_BLE");
        filter.addAction("com.velrolor.chebao.common.bluetooth.BluetoothService.ACTION_SUPPORT_BLUETOOTH");
        filter.addAction("com.velrolor.chebao.common.bluetooth.BluetoothService.DEVICE_DISCOVERED");
        registerReceiver(bleReceiver, filter);

        // Started as well as bound, so the service keeps running on its own rather than only while
        // this binding exists.
        startService(new Intent(getApplicationContext(), BLEService.class));
        bindService(new Intent(this, BLEService.class), bleConnection, Context.BIND_AUTO_CREATE);
    }
}
