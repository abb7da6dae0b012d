/*
 * Unchecked exception offering an empty and a message constructor only.
 */
package com.velrolor.chebao.crash;

public final class BleDataException extends RuntimeException {

    public BleDataException() {
    }

    public BleDataException(String detailMessage) {
        super(detailMessage);
    }

}
