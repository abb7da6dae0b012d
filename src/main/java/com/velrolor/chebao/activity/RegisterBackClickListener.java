package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

/**
 * Back button handler: calls activity2's onBackPressed, so it acts like the system back key;
 * activity is stored but not read.
 */
final class RegisterBackClickListener implements View.OnClickListener {
    RegisterBackClickListener(UserRegisterActivity activity, Activity activity2) {
        this.activity = activity;
        this.activity2 = activity2;
    }

    @Override
    public final void onClick(View view) {
        this.activity2.onBackPressed();
    }

    final UserRegisterActivity activity;
    private final Activity activity2;
}
