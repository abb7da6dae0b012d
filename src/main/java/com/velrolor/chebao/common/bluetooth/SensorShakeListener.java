/*
 * Turns accelerometer readings into a scan-frequency hint. Each reading's vector length above 13
 * m/s² switches FrequencyManager to Fast, and no reading ever switches it back.
 */
package com.velrolor.chebao.common.bluetooth;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.velrolor.chebao.common.bluetooth.frequency.Frequency;

final class SensorShakeListener implements SensorEventListener {
    final BLEService service;

    SensorShakeListener(BLEService service) {
        this.service = service;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[SensorManager.DATA_X];
            float y = event.values[SensorManager.DATA_Y];
            float z = event.values[SensorManager.DATA_Z];
            // At rest this is gravity, about 9.8, so only extra movement passes the threshold. For
            // example, x=3, y=4, z=12 gives sqrt(169) = 13.0, which does not count because the
            // test is strictly greater.
            double value = Math.sqrt((Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2)));
            // a strong shake switches scanning to the fast mode
            if (value > 13.0) {
                service.frequencyManager.setMode(Frequency.Fast);
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(BLEService.TAG, "onAccuracyChanged");
    }
}
