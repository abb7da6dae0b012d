/*
 * Runs as a sticky foreground service that finds the car's BLE module, holds a GATT connection to
 * it and carries reads and writes to it. Its static state is shared with the callback classes and
 * with callers that have no service instance. That state is the UUIDs from BleUuidFactory, the
 * connections map keyed by device address and the set of scanned addresses. A scan starts through
 * scanHandler messages and stops on timeout or when DeviceScanCallback finds a device advertising
 * serviceUuid. connect() then opens GATT, and its events arrive in GattEventCallback. The
 * accelerometer and FrequencyManager decide how often and how long scans run, and restart alarms
 * keep bringing the service back.
 */
package com.velrolor.chebao.common.bluetooth;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.velrolor.chebao.R;
import com.velrolor.chebao.activity.IndexActivity;
import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.common.bluetooth.frequency.FrequencyListener;
import com.velrolor.chebao.common.bluetooth.frequency.FrequencyManager;
import com.velrolor.chebao.common.bluetooth.request.BaseRequest;
import com.velrolor.chebao.common.bluetooth.response.ComfortableEnterResponse;
import com.velrolor.chebao.service.BleUuidFactory;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**蓝牙服务*/
public class BLEService extends Service {
    static final String TAG = "com.velrolor.chebao.common.bluetooth.BLEService";

    /**
     * Filled by loadUuids from the factory's map. Each field is null when the map has no entry for
     * its key.
     */
    public static UUID serviceUuid = null;
    public static UUID rxUuid = null;
    public static UUID txUuid = null;
    public static UUID unlockUuid = null;
    public static UUID lockUuid = null;
    public static UUID bleNameUuid = null;

    /**
     * The address saved for the current car's VIN. It keeps its old value when there is no current
     * car, and connect() with no argument returns false while it is null.
     */
    public static String savedCarAddress = null;
    private final boolean ready = true;
    /**
     * The device of the latest connect() attempt, set before the link is up. It is not proof of a
     * live connection.
     */
    private static BluetoothDevice connectedDevice;
    /**
     * Also gates scanning: scanLeDevice starts no scan while this map is empty.
     */
    private static Map<String, UUID> uuidMap = new HashMap();

    static {
        // Runs once when the class is loaded, so the UUID fields are set before any callback or
        // request reads them.
        loadUuids();
    }

    /**
     * Reassigns every UUID field from a new factory map and rereads the saved address. The class
     * lock stops two reloads from interleaving their assignments.
     */
    public static void loadUuids() {
        synchronized (BLEService.class) {
            uuidMap = BleUuidFactory.getBleUuids();
            serviceUuid = uuidMap.get("RXTX_SERVICE_UUID");
            rxUuid = uuidMap.get("RX_UUID");
            txUuid = uuidMap.get("TX_UUID");
            unlockUuid = uuidMap.get("UNLOCK_UUID");
            lockUuid = uuidMap.get("LOCK_UUID");
            bleNameUuid = uuidMap.get("BLENAME_UUID");

            CarInfo carInfo = AppPreferences.getCurrentCar();
            if (carInfo != null) {
                savedCarAddress = AppPreferences.getCarDevice(carInfo.getVin());
            }
        }
    }

    /**
     * Serializes all reads and writes so at most one GATT request goes out per 200 ms window.
     */
    private static final Object lock = new Object();

    /**
     * Treats request.getName() as the device address, finds that connection, then the
     * characteristic under serviceUuid, sets the bytes and queues the write. The result arrives in
     * GattEventCallback.onCharacteristicWrite. A false status means the stack refused the request.
     * A missing connection is skipped silently, while a missing service or characteristic is only
     * logged.
     */
    public static void writeCharacteristic(BaseRequest request) {
        synchronized (lock) {
            String address = request.getName();
            UUID charUuid = request.getUuid();
            byte[] bytes = request.getBytes();
            GattConnection connection = connections.get(address);
            if (connection != null && connection.gatt != null) {
                BluetoothGattService service = connection.gatt.getService(serviceUuid);
                if (service == null) {
                    LogUtils.error(TAG,  " service not found when writeCharacteristic!");
                } else {
                    BluetoothGattCharacteristic c = service.getCharacteristic(charUuid);
                    if (c == null) {
                        LogUtils.error(TAG,  "write charateristic not found!");
                    } else {
                        c.setValue(bytes);
                        boolean status = connection.gatt.writeCharacteristic(c);
                        LogUtils.info(TAG,  "write "+c.getUuid().toString()+" - status="+status);
                    }
                }
            }

            // The pause runs even when nothing was sent, and it holds the lock. Android GATT
            // accepts one outstanding operation at a time, so this spaces requests apart, and it
            // also blocks the calling thread for 200 ms.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
    }
    /**
     * Uses the same lookup as writeCharacteristic. The value comes back in onCharacteristicRead,
     * which decodes and broadcasts it.
     */
    public static void readCharacteristic(BaseRequest request) {
        synchronized (lock) {
            String address = request.getName();
            UUID charUuid = request.getUuid();
            GattConnection connection = connections.get(address);
            if (connection != null && connection.gatt != null) {
                BluetoothGattService service = connection.gatt.getService(serviceUuid);
                if (service == null) {
                    LogUtils.error(TAG,  " service not found when readCharacteristic!");
                } else {
                    BluetoothGattCharacteristic c = service.getCharacteristic(charUuid);
                    if (c == null) {
                        LogUtils.error(TAG,  "read charateristic not found!");
                    } else {
                        boolean status = connection.gatt.readCharacteristic(c);
                        LogUtils.info(TAG,  "read "+c.getUuid().toString()+" - status="+status);
                    }
                }
            }

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Entries are put by connect and removed by the disconnect callback, which Android runs on a
     * binder thread. That is why a concurrent map is used.
     */
    static final Map<String, GattConnection> connections = new ConcurrentHashMap();
    /**
     * Addresses already reported in the current scan. Every scanLeDevice call, start or stop,
     * clears it, so a device is reported again in the next scan.
     */
    final static Set<String> scannedAddresses = new HashSet<String>();

    /**
     * May run on any thread: the closes are posted to the main looper. Each close waits 500 ms so
     * the disconnect can finish first; map entries are left for the disconnect callback to remove.
     */
    public static void disconnectAll() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for(Map.Entry<String, GattConnection> entry :connections.entrySet()){
            GattConnection connection = entry.getValue();
            if(connection!=null && connection.gatt!=null) {
                try {
                    connection.gatt.disconnect();
                    //连接断开后相关资源会被释放
                    mainHandler.postDelayed(new GattCloser(connection), 500);
                    LogUtils.info(TAG,  "disconnect:" + connection.address);
                } catch (Exception e) {
                    LogUtils.error(TAG,  e.getMessage());
                }
            }
        }
        // Cleared at once, although the closes run later, so getConnectedAddress returns ""
        // straight away.
        connectedDevice = null;
    }

    /**
     * Returns an empty string, never null, when no connect attempt is recorded.
     */
    public static String getConnectedAddress(){
        return connectedDevice==null?"":connectedDevice.getAddress();
    }

    private final IBinder binder = new ServiceBinder(this);

    private final Handler handler = new Handler();

    /**
     * Takes message 100 (scan request) and message 101 (scan timeout, which reaches
     * onScanTimeout). GattEventCallback and ScanModeChangeHandler post to it too.
     */
    final ServiceHandler scanHandler = new ServiceHandler(this);

    final FrequencyManager frequencyManager = FrequencyManager.getInstance();
    BluetoothAdapter bluetoothAdapter;

    /**
     * Stops a second LE scan from starting. It is set true just before startLeScan and false on
     * every stop request.
     */
    boolean scanning = false;
    // 0 = disconnected, 1 = connecting, 2 = connected
    int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    /**
     * Only switches between connected and disconnected; connect() sets STATE_CONNECTING directly.
     * onServicesDiscovered calls this with true only after notifications are enabled.
     */
    public final void setConnected(boolean connected) {
        if (connected) {
            connectionState = BluetoothProfile.STATE_CONNECTED;
        } else {
            connectionState = BluetoothProfile.STATE_DISCONNECTED;
        }
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param address The device address of the destination device.
     * @return Return true if the connection is initiated successfully. The connection result is reported asynchronously through the {@code
     * BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)} callback.
     */
    public final boolean connect(final String address) {
        if (bluetoothAdapter == null || address == null) {
            LogUtils.warn(TAG,  "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // For an address used before, the old GATT is disconnected, given 500 ms and then closed
        // before a new one opens. This blocks the caller for that time, and the map entry is
        // replaced below.
        final GattConnection connection = connections.get(address);
        // Previously connected device.  Try to reconnect.
        if (connection != null && connection.gatt != null) {
            //重新连接前先断开上次连接
            connection.gatt.disconnect();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                LogUtils.error(TAG,  e.getMessage());
            }
            if (connection.gatt != null) {
                connection.gatt.close();
            }
        }

        // getRemoteDevice throws IllegalArgumentException for a malformed address instead of
        // returning null.
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            LogUtils.warn(TAG,  "Device not found.  Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        connectionState = BluetoothProfile.STATE_CONNECTING;
        // Stops any running scan before connecting. This also clears scannedAddresses.
        scanLeDevice(false);

        // All connections share the one gattCallback, which tells them apart by device address.
        BluetoothGatt gatt = device.connectGatt(this, false, gattCallback);
        LogUtils.debug(TAG,  "Trying to create a new connection for " + device.getName());

        GattConnection conn = new GattConnection(this);
        conn.address = device.getAddress();
        conn.gatt = gatt;

        // The entry exists from here, before the link is up, until the disconnect callback removes
        // it.
        connections.put(address, conn);

        connectedDevice = device;

        // Remembers this address for the current car's VIN; loadUuids reads it back into savedCarAddress.
        CarInfo carInfo = AppPreferences.getCurrentCar();
        if (carInfo != null) {
            // Stored per VIN. Without a current car nothing is saved, and a later no-argument
            // connect() uses whatever address loadUuids last read.
            AppPreferences.saveCarDevice(carInfo.getVin(), address);
        }

        return true;
    }

    /**
     * Connects again to the device saved for the current car (savedCarAddress, set by loadUuids).
     */
    public final boolean connect() {
        // Returns false without trying when savedCarAddress is null.
        return connect(savedCarAddress);
    }

    /**
     * Message 101: the scan ran its interval without finding the car, so it is stopped.
     */
    final void onScanTimeout() {
        LogUtils.debug(TAG, "scan timeout");
        stopScan();
    }

    /**
     * Posts message 100 at once. The disconnect path posts the same message after a delay, and
     * ScanModeChangeHandler posts it after a mode change.
     */
    public final void scheduleScan() {
        // schedule scan
        scanHandler.sendEmptyMessage(100);
    }

    public final void stopScan() {
        scanLeDevice(false);
    }

    /**
     * A start only happens when the UUID map is loaded and no scan is running. It first posts
     * message 101 after the current mode's interval, so the scan ends through onScanTimeout unless
     * a discovery stops it sooner.
     */
    void scanLeDevice(final boolean enable) {
        if (bluetoothAdapter == null) {
            Log.e(TAG, "scanLeDevice err, BluetoothAdapter not initialize");
            return;
        }

        if (ready) {
            scannedAddresses.clear();

            if (enable) {
                if (!uuidMap.isEmpty() && !scanning) {
                    // Stops scanning after a pre-defined scan period.
                    scanHandler.sendEmptyMessageDelayed(101, frequencyManager.getMode().getInterval());
                    scanning = true;
                    bluetoothAdapter.startLeScan(leScanCallback);
                }
            } else {
                // The flag is reset before stopLeScan, so a stop request always clears it even if
                // no scan was running.
                scanning = false;
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
        }
    }

    /**
     * Registered for the accelerometer in onCreate and unregistered in onDestroy.
     */
    final SensorEventListener sensorListener = new SensorShakeListener(this);

    private final BluetoothAdapter.LeScanCallback leScanCallback = new DeviceScanCallback(this);

    private final FrequencyListener modeListener = new ScanModeChangeHandler(this);

    private final BluetoothGattCallback gattCallback = new GattEventCallback(this);

    /**
     * Registered in onCreate for the exit-app, adapter-state and comfortable-enter actions.
     */
    private final BroadcastReceiver stateReceiver = new StateReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public final boolean isBluetoothEnabled() {
        // Returns false when the device has no adapter.
        return bluetoothAdapter!=null && bluetoothAdapter.isEnabled();
    }

    public final boolean isConnected() {
        // True only after onServicesDiscovered has enabled notifications, not as soon as the link
        // comes up.
        return connectionState == BluetoothProfile.STATE_CONNECTED;
    }

    void sendAction(String action) {
        // Sends the bare action with no extras, so receivers get only the action name.
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.info(TAG,  "BleService created");
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction("com.velrolor.chebao.exitapp");
        stateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        stateFilter.addAction(ComfortableEnterResponse.ACTION_COMFORTABLE_ENTER);
        // Registered before any feature check, so these broadcasts are received even on devices
        // without BLE.
        registerReceiver(stateReceiver, stateFilter);

        //Use this check to determine whether BLE is supported on the device.  Then you can selectively disable BLE-related features.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Only broadcasts; setup goes on regardless.
            sendAction("com.velrolor.chebao.common.bluetooth.BluetoothService.ACTION_DEVICE_NOT_SUPPORT_BLE");
        }

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "yueyunzhilian_le_lock");
            // Not reference counted, so the single release in onDestroy frees the lock. It is held
            // for the whole life of the service.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }

        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (bluetoothAdapter == null) {
            // Sent when there is no adapter. After that, scanLeDevice and connect return early.
            sendAction("com.velrolor.chebao.common.bluetooth.BluetoothService.ACTION_SUPPORT_BLUETOOTH");
        }

        // The listener is set before start(), so any later mode change reschedules the scan.
        frequencyManager.setListener(modeListener);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // The frequency manager starts only when a sensor manager exists, together with the
            // listener that switches it to Fast.
            frequencyManager.start();
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // disconnectAll posts the GATT closes 500 ms later on the main looper.
        disconnectAll();
        unregisterReceiver(stateReceiver);
        unregisterReceiver(screenReceiver);
        if (wakeLock != null) {
            wakeLock.release();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }

        Intent restartIntent = new Intent(getApplicationContext(),BLEService.class);
        // Starts the service again right after tearing it down, so destroying it brings it back.
        startService(restartIntent);
    }

    private BluetoothManager bluetoothManager;
    private SensorManager sensorManager;
    /**
     * Stays null when no power manager was available; onDestroy checks for that.
     */
    private PowerManager.WakeLock wakeLock = null;// 电源管理
    private PowerManager powerManager = null;// 电源
    /*屏幕开启关闭 */
    private final BroadcastReceiver screenReceiver =  new ScreenStateReceiver(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The ongoing notification opens IndexActivity, and startForeground keeps the process at
        // foreground priority while it shows.
        Intent notificationIntent = new Intent(this, IndexActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(getText(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(getApplicationInfo().icon)
                .setContentIntent(pendingIntent).setOngoing(true);
        startForeground(-1, builder.build());

        if(intent!=null&&intent.getExtras()!=null) {
            LogUtils.debug(TAG,  "bleService onStartCommand:" + intent.getExtras());
        }

        try {
            // Each start arms a one-shot alarm that starts the service again after 5 s. That start
            // runs onStartCommand, which arms the next alarm, so the cycle repeats while the
            // process lives. ELAPSED_REALTIME does not wake the device, so on a sleeping device
            // the alarm fires at the next wake.
            Intent restartIntent = new Intent(getApplicationContext(), getClass());  //重启自己
            restartIntent.setPackage(getPackageName());
            PendingIntent pi = PendingIntent.getService(getApplicationContext(), 1, restartIntent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 5*1000, pi);
        } catch (Exception e) {
            //  do nothing
        }

        // After a kill, the system recreates the service with a null intent, which is why the
        // extras check above tests for null.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the task is removed, a one-shot alarm starts the service again after 1 s. It uses
        // the same request code 1 as the alarm in onStartCommand.
        Intent intent = new Intent(getApplicationContext(),getClass());
        intent.setPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, pendingIntent);
    }
}
