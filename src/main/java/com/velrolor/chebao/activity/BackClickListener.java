/*
 * Forwards any click on the view it is attached to into the stored activity's back handling, as if
 * the back key had been pressed.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final AboutActivity aboutActivity;
    /**
     * 关联的activity
     */
    private final Activity activity;

    BackClickListener(AboutActivity aboutActivity, Activity activity) {
        this.aboutActivity = aboutActivity;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        activity.onBackPressed();

    }
}
