package com.velrolor.chebao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

/**
 * Shows the button while checked and hides it with GONE otherwise, so it takes no space in the
 * layout.
 */
final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    PasswordVisibilityListener(UserRegisterActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.button.setVisibility(View.VISIBLE);
        } else {
            this.button.setVisibility(View.GONE);
        }
    }

    final UserRegisterActivity activity;
    private final Button button;
}
