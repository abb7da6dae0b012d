/*
 * Starts MaintainActivity through its start helper with the current car's VIN, using the Activity
 * held by the MenuAdapter that owns the care item.
 */
package com.velrolor.chebao.module.user;

import android.view.View;

import com.velrolor.chebao.activity.MaintainActivity;
import com.velrolor.chebao.util.AppPreferences;

final class CareClickListener implements View.OnClickListener {

    final CareMenuItem item;

    CareClickListener(CareMenuItem item) {
        this.item = item;
    }

    public void onClick(View v) {
        // There is no null check on the car here; GridClickListener returns before dispatching to
        // this listener when no current car is set.
        String vin = AppPreferences.getCurrentCar().getVin();
        MaintainActivity.start(item.owner.activity, vin);
    }
}
