/*
 * Opens ComfortableActivity from the Activity of the MenuAdapter that owns the comfort item, with
 * an explicit class intent.
 */
package com.velrolor.chebao.module.user;

import android.content.Intent;
import android.view.View;

import com.velrolor.chebao.activity.ComfortableActivity;

final class ComfortClickListener implements View.OnClickListener {

    final ComfortMenuItem item;

    ComfortClickListener(ComfortMenuItem item) {
        this.item = item;
    }

    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(item.owner.activity, ComfortableActivity.class);
        // setFlags replaces any earlier flags; SINGLE_TOP makes Android reuse a
        // ComfortableActivity already at the top of the task instead of stacking a second one.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        item.owner.activity.startActivity(i);
    }
}
