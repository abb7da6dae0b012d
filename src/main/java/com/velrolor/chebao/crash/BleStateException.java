/*
 * Unchecked exception with a no-argument and a message constructor; no extra state.
 */
package com.velrolor.chebao.crash;

public final class BleStateException extends RuntimeException {

    public BleStateException() {
    }

    public BleStateException(String detailMessage) {
        super(detailMessage);
    }

}
