/*
 * Window button click handler: every click goes to RemoteActivity.requestWindowToggle with its
 * remote screen; the status text is compared with 已开窗, but either outcome makes that same call.
 */
package com.velrolor.chebao.activity;

import android.view.View;

import org.apache.commons.lang3.StringUtils;

final class WindowToggleClickListener implements View.OnClickListener {

    final RemoteActivity activity;

    WindowToggleClickListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (StringUtils.equals(activity.windowSwitchText.getText(), "已开窗")) {
            RemoteActivity.requestWindowToggle(activity);
        } else {
            RemoteActivity.requestWindowToggle(activity);
        }
    }

}
