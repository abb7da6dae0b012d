/*
 * Binder whose only job is to hand bound callers the BLEService it was built with.
 */
package com.velrolor.chebao.common.bluetooth;

import android.os.Binder;

public final class ServiceBinder extends Binder {

    final BLEService service;

    public ServiceBinder(BLEService service) {
        this.service = service;
    }

    public final BLEService getService() {
        return service;
    }
}
