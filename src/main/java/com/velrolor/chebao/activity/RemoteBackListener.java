/*
 * Back button handler for the remote control screen: each click calls onBackPressed on the host
 * activity, exactly like the system back key.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

final class RemoteBackListener implements View.OnClickListener {

    final RemoteActivity activity;
    private final Activity host;
    
    RemoteBackListener(RemoteActivity activity, Activity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.onBackPressed();
    }

}
