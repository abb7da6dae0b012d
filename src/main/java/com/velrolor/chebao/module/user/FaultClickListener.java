/*
 * Starts FaultActivity through its start helper with the current car's VIN and the Activity held
 * by the MenuAdapter that owns the fault item; GridClickListener has already checked that a
 * current car exists.
 */
package com.velrolor.chebao.module.user;

import android.view.View;

import com.velrolor.chebao.activity.FaultActivity;
import com.velrolor.chebao.util.AppPreferences;

final class FaultClickListener implements View.OnClickListener {

    final FaultMenuItem item;

    FaultClickListener(FaultMenuItem item) {
        this.item = item;
    }

    public void onClick(View v) {
        FaultActivity.start(item.owner.activity, AppPreferences.getCurrentCar().getVin());
    }
}
