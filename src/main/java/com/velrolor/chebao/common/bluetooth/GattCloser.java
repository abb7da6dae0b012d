/*
 * Runnable that closes the BluetoothGatt in a GattConnection, reading the field when run, and does
 * nothing if none is set.
 */
package com.velrolor.chebao.common.bluetooth;

final class GattCloser implements Runnable {

    private final GattConnection connection;

    GattCloser(GattConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        if (connection.gatt != null) {
            connection.gatt.close();
        }
    }
}
