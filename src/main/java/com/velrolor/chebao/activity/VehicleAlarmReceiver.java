/*
 * Listens for vehicle broadcasts and refreshes the index screen's alert counts. It does so only
 * for fault or maintenance actions about the currently selected car.
 */
package com.velrolor.chebao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.util.AppPreferences;

import org.apache.commons.lang3.StringUtils;

final class VehicleAlarmReceiver extends BroadcastReceiver {

    private final IndexActivity activity;

    VehicleAlarmReceiver(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String vin = intent.getExtras().getString("vin");
        // Broadcasts for another vehicle's vin, or arriving when no car is selected, are ignored.
        if (AppPreferences.getCurrentCar() != null &&
                StringUtils.equals(vin, AppPreferences.getCurrentCar().getVin())) {
            if (StringUtils.equals(intent.getAction(), PushType.FAULT.getAction())
                    || StringUtils.equals(intent.getAction(), PushType.MAINTAIN.getAction())) {
                activity.refreshAlertCounts();
            }
        }
    }
}
