/*
 * Filters LE scan results for devices that advertise BLEService.serviceUuid and reports each new
 * one. It stops the scan, records the address with FrequencyManager and broadcasts
 * DEVICE_DISCOVERED with the BluetoothDevice as an extra. A device counts as new only if its
 * address is not yet in BLEService.scannedAddresses.
 */
package com.velrolor.chebao.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.UuidParser;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

final class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {
    final BLEService service;

    DeviceScanCallback(BLEService service) {
        this.service = service;
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        for (UUID uuid : UuidParser.parseUuids(scanRecord)) {
            // Compares string forms of the UUIDs, so serviceUuid must already be loaded when a
            // scan result arrives.
            if (StringUtils.equals(BLEService.serviceUuid.toString(), uuid.toString())) {
                if (!BLEService.scannedAddresses.contains(device.getAddress())) {
                    BLEService.scannedAddresses.add(device.getAddress());
                    // 发现新的设备
                    if (service.scanning) {
                        service.scanLeDevice(false);
                    }

                    service.frequencyManager.recordAddress(device.getAddress());
                    LogUtils.info(BLEService.TAG,  "scan device :" + device.getName() + "  address:" + device.getAddress());

                    Intent intent = new Intent("com.velrolor.chebao.common.bluetooth.BluetoothService.DEVICE_DISCOVERED");
                    intent.putExtra("com.velrolor.chebao.bluetooth.EXTRA_DEVICE", device);
                    service.sendBroadcast(intent);
                    // Stops after the first match, so a record that lists the service UUID twice
                    // is reported once.
                    return;
                }
            }
        }
    }
}
