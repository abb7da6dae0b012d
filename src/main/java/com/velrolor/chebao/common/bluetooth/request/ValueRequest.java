/*
 * Request that writes a single byte to a caller-given characteristic UUID.
 */
package com.velrolor.chebao.common.bluetooth.request;

import java.util.UUID;

public final class ValueRequest extends BaseRequest {

    private UUID uuid;
    private int value;

    public ValueRequest(String name, UUID uuid) {
        super(name);
        this.uuid = uuid;
    }

    public ValueRequest(String name, UUID uuid, int value) {
        super(name);
        this.uuid = uuid;
        this.value = value;
    }

    @Override
    public final byte[] getBytes() {
        byte[] data = new byte[1];
        // Only the low 8 bits are sent, so 300 becomes 44 and -1 becomes 0xFF; the two-argument
        // constructor leaves value at 0, sending a zero byte.
        data[0] = (byte) (value & 0xff);
        return data;
    }

    @Override
    public final UUID getUuid() {
        return uuid;
    }
}
