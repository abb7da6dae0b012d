/*
 * Asks the activity's BLE service to read the lock and unlock characteristics, both from the
 * address reported as connected at the moment the runnable runs.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.common.bluetooth.BLEService;
import com.velrolor.chebao.common.bluetooth.request.ValueRequest;

final class BleConnectRunnable implements Runnable {

	BleConnectRunnable(BleServiceConnection2 connection) {
		this.connection = connection;
	}

	@Override
	public final void run() {
		connection.activity.bleService.readCharacteristic(new ValueRequest(BLEService.getConnectedAddress(), BLEService.lockUuid));
		connection.activity.bleService.readCharacteristic(new ValueRequest(BLEService.getConnectedAddress(), BLEService.unlockUuid));
	}

	final BleServiceConnection2 connection;
}
