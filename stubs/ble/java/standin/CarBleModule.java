/*
 * Stand-in for the car's Bluetooth LE module (a device, not rebuilt). It plays the car's side of
 * the GATT link over Robolectric's Bluetooth shadows, so it is compiled with the tests: it
 * advertises its service UUID, serves RX (notify), TX (write), UNLOCK and LOCK (1 byte each),
 * starts and stops sending its real-time values when "rrq&1" / "rrq&0" arrive on TX, and sends
 * door events ("locked", "opened") on RX. Every answer comes from its own state.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class CarBleModule {

    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String address;
    public final UUID serviceUuid;
    private final BluetoothGattCharacteristic rx;
    private final BluetoothGattCharacteristic tx;
    public final BluetoothGattCharacteristic unlock;
    public final BluetoothGattCharacteristic lock;
    /** Real-time values by code, sent in this order. */
    public final Map<String, String> values = new LinkedHashMap<>();
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private boolean sending;

    /**
     * The characteristics follow the service: the fourth byte of the service UUID plus 1 (RX),
     * 2 (TX), 3 (UNLOCK) and 4 (LOCK), written as two decimal digits.
     */
    public CarBleModule(String address, String serviceUuid, int unlockValue, int lockValue) {
        this.address = address;
        this.serviceUuid = UUID.fromString(serviceUuid);
        rx = new BluetoothGattCharacteristic(sibling(serviceUuid, 1),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ, 0);
        rx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        tx = new BluetoothGattCharacteristic(sibling(serviceUuid, 2), BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        unlock = byteCharacteristic(sibling(serviceUuid, 3), unlockValue);
        lock = byteCharacteristic(sibling(serviceUuid, 4), lockValue);
    }

    private static UUID sibling(String service, int offset) {
        int fourth = Integer.parseInt(service.substring(6, 8));
        return UUID.fromString(service.substring(0, 6) + String.format("%02d", fourth + offset) + service.substring(8));
    }

    private static BluetoothGattCharacteristic byteCharacteristic(UUID uuid, int value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        c.setValue(new byte[] { (byte) value });
        return c;
    }

    /** Powers the module on near the phone: its GATT server answers the phone's connections. */
    public BluetoothDevice powerOn(BluetoothAdapter adapter) {
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(this::serve);
        return device;
    }

    private void serve(BluetoothGatt newGatt) {
        BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(rx);
        service.addCharacteristic(tx);
        service.addCharacteristic(unlock);
        service.addCharacteristic(lock);
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(rx);
        shadowOf(newGatt).setGattCallback(new Link(shadowOf(newGatt).getGattCallback()));
        gatt = newGatt;
        sending = false;
    }

    /** Sends one advertisement carrying the 128-bit service UUID to the phone's LE scan. */
    public void advertise(BluetoothAdapter adapter) {
        byte[] record = new byte[18];
        record[0] = 17;
        record[1] = 0x07;
        long msb = serviceUuid.getMostSignificantBits();
        long lsb = serviceUuid.getLeastSignificantBits();
        for (int i = 0; i < 8; i++) {
            record[2 + i] = (byte) (lsb >>> (8 * i));
            record[10 + i] = (byte) (msb >>> (8 * i));
        }
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice(address), -60, record);
    }

    /** Accepts the phone's pending connection. */
    public void acceptConnection() {
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** Changes a value; while sending, the phone gets it at once. */
    public void set(String code, String value) {
        values.put(code, value);
        if (sending) {
            notifyRx(code + "=" + value);
        }
    }

    /** Reports a door event: "locked" or "opened". */
    public void door(String event) {
        notifyRx(event);
    }

    private void notifyRx(String text) {
        BluetoothGattDescriptor cccd = rx.getDescriptor(CCCD);
        if (gatt == null || !Arrays.equals(cccd.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            return;
        }
        rx.setValue(text.getBytes(StandardCharsets.UTF_8));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, rx);
    }

    private void received(BluetoothGattCharacteristic c) {
        if (c != tx) {
            return;
        }
        String request = new String(c.getValue(), StandardCharsets.UTF_8);
        if (request.equals("rrq&1")) {
            sending = true;
            for (Map.Entry<String, String> e : values.entrySet()) {
                notifyRx(e.getKey() + "=" + e.getValue());
            }
        } else if (request.equals("rrq&0")) {
            sending = false;
        }
    }

    /** The phone's side of the link, with the module listening to what the phone writes. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback phone;

        Link(BluetoothGattCallback phone) {
            this.phone = phone;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            phone.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            phone.onCharacteristicWrite(g, c, status);
            received(c);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            phone.onCharacteristicChanged(g, c);
        }
    }
}
