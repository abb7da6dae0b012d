/*
 * Receives the screen on and screen off broadcasts registered in the service's onCreate and only
 * logs them. It logs only while an adapter exists and Bluetooth is enabled, and it changes no
 * service state; the wake lock is held from onCreate to onDestroy either way.
 */
package com.velrolor.chebao.common.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrolor.chebao.util.LogUtils;

import org.apache.commons.lang3.StringUtils;

final class ScreenStateReceiver extends BroadcastReceiver {
    final BLEService service;

    ScreenStateReceiver(BLEService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (service.bluetoothAdapter != null && service.bluetoothAdapter.isEnabled()) {
            if (StringUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
                LogUtils.info(BLEService.TAG,  "ACTION_SCREEN_OFF and acquire wake lock");
            } else if (StringUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
                LogUtils.info(BLEService.TAG,  "ACTION_SCREEN_ON and release wake lock");

            }
        }
    }
}
