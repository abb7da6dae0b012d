/*
 * Writes the enter listener's progress to the unlock characteristic of the connected device.
 * progress is read when the runnable runs, not when it is posted.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.common.bluetooth.BLEService;
import com.velrolor.chebao.common.bluetooth.request.ValueRequest;

final class EnterSensitivityRunnable implements Runnable {

	EnterSensitivityRunnable(EnterSensitivitySeekListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.bleService.writeCharacteristic(new ValueRequest(BLEService.getConnectedAddress(), BLEService.unlockUuid, listener.progress));
	}

	final EnterSensitivitySeekListener listener;
}
