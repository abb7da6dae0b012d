/*
 * Outgoing command: the bytes to write and the characteristic UUID to target.
 */
package com.velrolor.chebao.common.bluetooth.request;

import java.util.UUID;

public interface Request {

    byte[] getBytes();

    public UUID getUuid();
}
