/*
 * Reacts to FrequencyManager mode changes. It drops any queued scan request (message 100) on the
 * service's scanHandler and posts a new one at once, so the next scan uses the new mode's timing
 * and no stale delayed request runs.
 */
package com.velrolor.chebao.common.bluetooth;

import com.velrolor.chebao.common.bluetooth.frequency.Frequency;
import com.velrolor.chebao.common.bluetooth.frequency.FrequencyListener;
import com.velrolor.chebao.util.LogUtils;

final class ScanModeChangeHandler implements FrequencyListener {
    final BLEService service;

    ScanModeChangeHandler(BLEService service) {
        this.service = service;
    }

    @Override
    public final void onFrequencyChanged(final Frequency oldMode, Frequency newMode) {
        // reschedule the scan with the new mode
        service.scanHandler.removeMessages(100);
        service.scanHandler.sendEmptyMessage(100);
        LogUtils.info(BLEService.TAG,  "扫描模式从 " + oldMode.name() + " 变更到 " + newMode.name());
    }
}
