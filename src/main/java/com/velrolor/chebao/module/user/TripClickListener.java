/*
 * Opens StatisticsActivity from the Activity of the MenuAdapter that owns the trip item, with an
 * explicit class intent and no launch flags.
 */
package com.velrolor.chebao.module.user;

import android.content.Intent;
import android.view.View;

import com.velrolor.chebao.activity.StatisticsActivity;

final class TripClickListener implements View.OnClickListener {

    final TripMenuItem item;

    TripClickListener(TripMenuItem item) {
        this.item = item;
    }

    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(item.owner.activity, StatisticsActivity.class);
        item.owner.activity.startActivity(i);
    }
}
