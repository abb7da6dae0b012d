/*
 * Unchecked exception with a no-argument and a message constructor; it adds nothing else.
 */
package com.velrolor.chebao.crash;

public final class BleConnectException extends RuntimeException {

    public BleConnectException() {
    }

    public BleConnectException(String detailMessage) {
        super(detailMessage);
    }

}
