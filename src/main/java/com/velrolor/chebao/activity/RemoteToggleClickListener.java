package com.velrolor.chebao.activity;

import android.view.View;

import org.apache.commons.lang3.StringUtils;

/**
 * Chooses between stopping and starting ventilation from the trunk status label.
 */
final class RemoteToggleClickListener implements View.OnClickListener {

    final RemoteActivity activity;
    
    RemoteToggleClickListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only the exact text "已开启" stops. Any other label starts.
        if (StringUtils.equals(activity.trunkSwitchText.getText(), "已开启")) {
            RemoteActivity.stopVentilation(activity);
        } else {
            RemoteActivity.startVentilation(activity);
        }
    }
    
}
