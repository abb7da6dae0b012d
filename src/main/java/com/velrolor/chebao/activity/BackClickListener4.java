/*
 * Click handler that sends the given activity back, just as the system back key would.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

final class BackClickListener4 implements View.OnClickListener {

    private final Activity activity;

    final ControlSetting setting;

    BackClickListener4(ControlSetting setting,final Activity activity) {
        this.setting = setting;
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
