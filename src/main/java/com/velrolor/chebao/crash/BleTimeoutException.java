/*
 * Unchecked exception with a no-argument and a message constructor; no added behavior.
 */
package com.velrolor.chebao.crash;

public final class BleTimeoutException extends RuntimeException {

    public BleTimeoutException() {
    }

    public BleTimeoutException(String detailMessage) {
        super(detailMessage);
    }

}
