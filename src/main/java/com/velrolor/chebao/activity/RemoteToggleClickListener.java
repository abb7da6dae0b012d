/*
 * Trunk button click handler that passes every click to RemoteActivity.toggleTrunk with its remote
 * screen; the status text is compared with 已开启, but both outcomes lead to that same call.
 */
package com.velrolor.chebao.activity;

import android.view.View;

import org.apache.commons.lang3.StringUtils;

/**
 * Opens or closes the trunk; RemoteTrunkTask chooses which from the trunk labels.
 */
final class RemoteToggleClickListener implements View.OnClickListener {

    final RemoteActivity activity;
    
    RemoteToggleClickListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (StringUtils.equals(activity.trunkSwitchText.getText(), "已开启")) {
            RemoteActivity.toggleTrunk(activity);
        } else {
            RemoteActivity.toggleTrunk(activity);
        }
    }
    
}
