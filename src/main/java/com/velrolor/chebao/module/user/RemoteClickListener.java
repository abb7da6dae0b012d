/*
 * Opens RemoteActivity from the Activity of the MenuAdapter that owns the remote item, with an
 * explicit class intent.
 */
package com.velrolor.chebao.module.user;

import android.content.Intent;
import android.view.View;

import com.velrolor.chebao.activity.RemoteActivity;

final class RemoteClickListener implements View.OnClickListener {

    final RemoteMenuItem item;

    RemoteClickListener(RemoteMenuItem item) {
        this.item = item;
    }

    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(item.owner.activity, RemoteActivity.class);
        // setFlags replaces any earlier flags; SINGLE_TOP makes Android reuse a RemoteActivity
        // already at the top of the task instead of stacking a second one.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        item.owner.activity.startActivity(i);
    }
}
