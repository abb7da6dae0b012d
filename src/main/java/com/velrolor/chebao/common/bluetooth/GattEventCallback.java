/*
 * Handles GATT events for every connection the service opens. Notifications, successful reads and
 * successful writes take one path. The characteristic's UUID and bytes go to
 * ResponseDecoder.decode, and any Intent it returns is broadcast with the device and its address.
 * This happens only while the device still has an entry in BLEService.connections. On connect it
 * waits 500 ms, starts service discovery and broadcasts ACTION_DEVICE_CONNECT. Discovery then
 * enables notifications on the rx characteristic and marks the service connected. On disconnect it
 * drops the entry, closes the gatt, broadcasts the disconnect and queues a rescan.
 */
package com.velrolor.chebao.common.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import com.velrolor.chebao.util.LogUtils;

import java.util.UUID;

final class GattEventCallback extends BluetoothGattCallback {
    final BLEService service;

    GattEventCallback(BLEService service) {
        this.service = service;
    }

    /**
     * Fires for notifications pushed by the device. There is no status to check here.
     */
    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        final BluetoothDevice device = gatt.getDevice();

        Intent broadcast = null;

        final byte[] data = characteristic.getValue();
        final UUID charaUuid = characteristic.getUuid();

        final String address = device.getAddress();
        final GattConnection connection = BLEService.connections.get(address);
        // Once the disconnect callback has removed the entry, late events are neither decoded nor
        // broadcast.
        if (connection != null) {
            broadcast = ResponseDecoder.decode(charaUuid, data);
        }

        // A null from decode means nothing is sent for this characteristic.
        if (broadcast != null) {
            broadcast.putExtra("com.velrolor.chebao.bluetooth.EXTRA_DEVICE", device);
            broadcast.putExtra("com.velrolor.chebao.bluetooth.EXTRA_ADDRESS", device.getAddress());
            service.sendBroadcast(broadcast);
        }
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Failed reads are dropped silently.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            final BluetoothDevice device = gatt.getDevice();

            Intent broadcast = null;

            final byte[] data = characteristic.getValue();
            final UUID charaUuid = characteristic.getUuid();

            final String address = device.getAddress();
            final GattConnection connection = BLEService.connections.get(address);
            if (connection != null) {
                broadcast = ResponseDecoder.decode(charaUuid, data);
            }

            if (broadcast != null) {
                broadcast.putExtra("com.velrolor.chebao.bluetooth.EXTRA_DEVICE", device);
                broadcast.putExtra("com.velrolor.chebao.bluetooth.EXTRA_ADDRESS", device.getAddress());
                service.sendBroadcast(broadcast);
            }
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            final BluetoothDevice device = gatt.getDevice();

            Intent broadcast = null;

            final byte[] data = characteristic.getValue();
            final UUID charaUuid = characteristic.getUuid();

            final String address = device.getAddress();
            final GattConnection connection = BLEService.connections.get(address);
            if (connection != null) {
                broadcast = ResponseDecoder.decode(charaUuid, data);
            }

            if (broadcast != null) {
                broadcast.putExtra("com.velrolor.chebao.bluetooth.EXTRA_DEVICE", device);
                broadcast.putExtra("com.velrolor.chebao.bluetooth.EXTRA_ADDRESS", device.getAddress());
                service.sendBroadcast(broadcast);
            }
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Only newState is checked; the status code is ignored.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            try {
                // This blocks the binder thread for 500 ms before discovery starts.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                LogUtils.error(BLEService.TAG,  e.getMessage());
            }
            // The result arrives in onServicesDiscovered.
            gatt.discoverServices();
            //send ACTION_DEVICE_CONNECT
            Intent broadcast = new Intent("com.velrolor.chebao.common.bluetooth.BluetoothService.ACTION_DEVICE_CONNECT");
            broadcast.putExtra("com.velrolor.chebao.bluetooth.EXTRA_DEVICE", gatt.getDevice());
            service.sendBroadcast(broadcast);

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt != null) {
            final BluetoothDevice device = gatt.getDevice();
            LogUtils.debug(BLEService.TAG,  device.getAddress() + " is disconnected");
            // Removing the entry makes writes and reads for this address find no connection from
            // now on.
            BLEService.connections.remove(device.getAddress());

            //send ACTION_DEVICE_DISCONNECT
            Intent broadcast = new Intent("com.velrolor.chebao.common.bluetooth.BluetoothService.ACTION_DEVICE_DISCONNECT");
            broadcast.putExtra("com.velrolor.chebao.bluetooth.EXTRA_DEVICE", device);
            service.sendBroadcast(broadcast);

            gatt.close();
            // Marks the whole service disconnected, whichever device dropped.
            service.setConnected(false);
            //如果消息队列有连接重试的消息，则不需要重新发送,防止重复连接
            if (!service.scanHandler.hasMessages(100)) {
                // When FrequencyManager is active, the rescan waits the current mode's threshold.
                // Otherwise it waits a fixed 8000 ms, so an inactive manager gives a rescan 8 s
                // after the drop.
                if (service.frequencyManager.isActive()) {
                    service.scanHandler.sendEmptyMessageDelayed(100, service.frequencyManager.getMode().getThreshold());
                } else {
                    service.scanHandler.sendEmptyMessageDelayed(100, 8000L);
                }
            }
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Stays false when the adapter, service or rx characteristic is missing. isConnected
            // then stays false, yet SERVICES_DISCOVERED is still broadcast.
            boolean notifying = false;
            if (service.bluetoothAdapter == null) {
                LogUtils.warn(BLEService.TAG,  "BluetoothAdapter not initialized");
            } else {
                BluetoothGattService rxService = gatt.getService(BLEService.serviceUuid);
                if (rxService == null) {
                    LogUtils.error(BLEService.TAG,  "RXTX service not found!");
                } else {
                    //read characteristic
                    BluetoothGattCharacteristic rxCharacteristic = rxService.getCharacteristic(BLEService.rxUuid);
                    if (rxCharacteristic != null) {

                        // This only enables delivery on the phone side; the descriptor write below
                        // asks the device to send.
                        notifying = gatt.setCharacteristicNotification(rxCharacteristic, true);
                        LogUtils.info(BLEService.TAG,  "setCharacteristicNotification:" + notifying);

                        // The rx characteristic's client configuration descriptor gets the
                        // enable-notification value, so the device pushes changes.
                        BluetoothGattDescriptor descriptor = rxCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                        }
                    } else {
                        LogUtils.error(BLEService.TAG,  "Read charateristic not found!");
                    }
                }
            }

            // Depends only on the local notification call, not on whether the descriptor write
            // succeeded.
            if (notifying) {
                service.setConnected(true);
            }
            service.sendAction("com.velrolor.chebao.common.bluetooth.BluetoothService.ACTION_GATT_SERVICES_DISCOVERED");
        } else {
            // On a failed discovery nothing is broadcast and the connection state is left as it
            // was.
            LogUtils.warn(BLEService.TAG,  "onServicesDiscovered received: " + status);
        }
    }
}
