/*
 * Back button handler for the service screen: a click simply calls onBackPressed on the host
 * activity.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

final class ServiceBackListener implements View.OnClickListener {
    
    final ServiceActivity activity;
    private final Activity host;
    
    ServiceBackListener(ServiceActivity activity, Activity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.onBackPressed();
    }
    
}
