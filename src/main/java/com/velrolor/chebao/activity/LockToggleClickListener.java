package com.velrolor.chebao.activity;

import android.view.View;

import org.apache.commons.lang3.StringUtils;

/**
 * Chooses lock or unlock from the lock status label.
 */
final class LockToggleClickListener implements View.OnClickListener {
    
    final RemoteActivity activity;
    
    LockToggleClickListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only the exact text "已解锁" triggers locking. Any other label, including an unknown state,
        // sends unlock.
        if (StringUtils.equals(activity.lockSwitchText.getText(), "已解锁")) {
            RemoteActivity.runCheckTask(activity);
        } else {
            RemoteActivity.runVerifyTask(activity);
        }
    }
    
}
