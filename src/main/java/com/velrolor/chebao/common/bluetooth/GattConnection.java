/*
 * Mutable holder that pairs a device address and its BluetoothGatt with the BLEService that owns
 * them.
 */
package com.velrolor.chebao.common.bluetooth;

import android.bluetooth.BluetoothGatt;

final class GattConnection {

    String address;
    BluetoothGatt gatt;
    final BLEService service;

    GattConnection(BLEService service) {
        this.service = service;
    }
}
