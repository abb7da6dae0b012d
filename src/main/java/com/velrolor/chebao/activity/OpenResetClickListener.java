/*
 * Click handler on the control settings screen that opens the control reset screen from the given
 * activity, with no extras in the intent.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class OpenResetClickListener implements View.OnClickListener {
    private final Activity activity;
    final ControlSetting setting;
    OpenResetClickListener(ControlSetting setting,final Activity activity) {
        this.setting=setting;
        this.activity=activity;
    }



    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, ControlResetActivity.class);
        activity.startActivity(intent);
    }
}
