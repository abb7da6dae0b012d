package com.velrolor.chebao.activity;

import android.widget.Button;
import android.widget.CompoundButton;

/**
 * Shows the button while checked and hides it with GONE (8) otherwise, so it takes no space in the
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
            this.button.setVisibility(0);
        } else {
            this.button.setVisibility(8);
        }
    }

    final UserRegisterActivity activity;
    private final Button button;
}
