package com.velrolor.chebao.common.bluetooth;

import android.bluetooth.BluetoothGatt;

/**
 * Pairs an address with its gatt for one service. Both start null.
 */
final class GattConnection {

    String address;
    BluetoothGatt gatt;
    final BLEService service;

    private GattConnection(BLEService service) {
        this.service = service;
    }

    /**
     * The byte argument is ignored and only selects this package-visible constructor.
     */
    GattConnection(BLEService service, byte unused) {
        this(service);
    }
}
