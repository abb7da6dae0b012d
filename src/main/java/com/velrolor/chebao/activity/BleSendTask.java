/*
 * Runnable that sends the host listener's progress value to the lock characteristic of the
 * connected BLE device; the value is read when run executes, not when the task is built.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.common.bluetooth.BLEService;
import com.velrolor.chebao.common.bluetooth.request.ValueRequest;

final class BleSendTask implements Runnable {
  final LeaveSensitivitySeekListener host;

  BleSendTask(LeaveSensitivitySeekListener host) {
    this.host = host;
  }

  @Override
  public final void run() {
    host.activity.bleService.writeCharacteristic(new ValueRequest(BLEService.getConnectedAddress(), BLEService.lockUuid, host.progress));
  }
}
