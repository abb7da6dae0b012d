/*
 * Drives BLEService's reconnect loop by message code: 100 runs a scan cycle, 101 ends a scan on
 * timeout, and 102 and 103 show door-opened and door-locked notifications. A cycle connects
 * straight to the bonded saved car when one is found, otherwise it scans. It then re-posts 100
 * after the current Frequency threshold, so the FrequencyManager mode sets how often it retries.
 * It reads and changes the service's adapter, scanning flag and connection state directly.
 */
package com.velrolor.chebao.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Message;

import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.NotificationUtils;

import java.lang.ref.WeakReference;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

final class ServiceHandler extends Handler {

    /**
     * Held weakly so pending delayed messages don't keep the service alive; once it is collected,
     * every message is dropped.
     */
    WeakReference<BLEService> serviceRef;

    public ServiceHandler(BLEService service) {
        serviceRef = new WeakReference<>(service);
    }


    /**
     * Connects directly if a bonded device's address equals savedCarAddress, otherwise starts an LE scan.
     * Either way it re-posts 100 after the mode threshold, e.g. 4000 ms in Fast.
     */
    private void activeScan(BLEService service) {
        if (service.bluetoothAdapter == null) {
            return;
        }
        Set<BluetoothDevice> bondedSet = service.bluetoothAdapter.getBondedDevices();
        BluetoothDevice pairedDevice = null;
        // A blank savedCarAddress skips the bonded search, so a scan always starts.
        if (StringUtils.isNotBlank(BLEService.savedCarAddress)) {
            for (BluetoothDevice d : bondedSet) {
                String address = d.getAddress();
                if (StringUtils.equals(BLEService.savedCarAddress, address)) {
                    pairedDevice = d;
                    break;
                }
            }
        }
        if (pairedDevice != null) {
            LogUtils.debug(BLEService.TAG, "device:" + pairedDevice.getName() + " " + pairedDevice.getAddress() + " was paired.");
            // 停止扫描。
            if (service.scanning) {
                service.scanLeDevice(false);
            }
            // 连接设备。
            service.connect(pairedDevice.getAddress());
            // 进行周期性的动作。
            sendEmptyMessageDelayed(100, service.frequencyManager.getMode().getThreshold());
        } else {
            service.scanLeDevice(true);
            sendEmptyMessageDelayed(100, service.frequencyManager.getMode().getThreshold());
        }
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        BLEService service = this.serviceRef.get();
        // Messages are ignored while the adapter is off; with no adapter they still run, but a
        // scan cycle returns at once without re-posting.
        if (service != null && (service.bluetoothAdapter == null || service.bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF)) {
            switch (message.what) {
                default:
                    break;
                case 100:
                    // While a connection attempt is in progress the cycle waits 2500 ms instead of
                    // scanning; once connected nothing is re-posted, so the loop stops until 100
                    // is sent again.
                    if (service.connectionState == BluetoothProfile.STATE_CONNECTING) {
                        sendEmptyMessageDelayed(100, 2500L);
                    } else if (service.connectionState != BluetoothProfile.STATE_CONNECTED) {
                        this.activeScan(service);
                    }
                    break;
                case 101:
                    // The service is told of the timeout before scanning is stopped.
                    service.onScanTimeout();
                    service.scanLeDevice(false);
                    break;
                case 102:
                    NotificationUtils.showNotification(service.getBaseContext(), "车门已开");
                    break;
                case 103:
                    NotificationUtils.showNotification(service.getBaseContext(), "车门已锁");
                    break;
            }
        }
    }
}
