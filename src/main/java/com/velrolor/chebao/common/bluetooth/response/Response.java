/*
 * Parser that turns raw characteristic bytes into an intent to broadcast.
 */
package com.velrolor.chebao.common.bluetooth.response;

import android.content.Intent;

public interface Response {
    public Intent parse(byte[] data);
}
