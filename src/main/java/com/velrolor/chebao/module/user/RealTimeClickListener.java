/*
 * Opens RealTimeActivity from the Activity of the MenuAdapter that owns the real-time item, with
 * an explicit class intent.
 */
package com.velrolor.chebao.module.user;

import android.content.Intent;
import android.view.View;

import com.velrolor.chebao.activity.RealTimeActivity;

final class RealTimeClickListener implements View.OnClickListener {

    final RealTimeMenuItem item;

    RealTimeClickListener(RealTimeMenuItem item) {
        this.item = item;
    }

    public void onClick(View v) {
        Intent i = new Intent();
        // Unlike the comfort and remote listeners, no launch flags are set here.
        i.setClass(item.owner.activity, RealTimeActivity.class);
        item.owner.activity.startActivity(i);
    }
}
