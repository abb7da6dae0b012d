/*
 * Callback told of each scan mode change, with the old and new mode.
 */
package com.velrolor.chebao.common.bluetooth.frequency;

public interface FrequencyListener {
    void onFrequencyChanged(Frequency oldMode, Frequency newMode);
}
