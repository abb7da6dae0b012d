/*
 * Tracks the enter seek bar as a device value. When the user releases the bar, it logs the value
 * and posts an EnterSensitivityRunnable, which reads progress and sends it.
 */
package com.velrolor.chebao.activity;

import android.os.Handler;
import android.widget.SeekBar;

import com.velrolor.chebao.util.LogUtils;

final class EnterSensitivitySeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    private EnterSensitivitySeekListener(BleComfortableSensitiveActivity activity) {
        super();
        progress = 0;
        this.activity = activity;
    }

    /**
     * The byte argument is ignored. This constructor only delegates to the private one.
     */
    EnterSensitivitySeekListener(BleComfortableSensitiveActivity activity, byte byte0) {
        this(activity);
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Adds 50 to undo the receiver's minus 50. For example, seek value 30 becomes device value
        // 80.
        progress = i + 50;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        LogUtils.debug("BleComfortableSensitiveActivity", (new StringBuilder("comfortable enter value: "))
                .append(progress).toString());
        (new Handler()).post(new EnterSensitivityRunnable(this));
    }

    final BleComfortableSensitiveActivity activity;
    int progress;
}
