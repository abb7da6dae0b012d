/*
 * Click listener for the comfort screen that builds and runs a new Switch507StatusTask on each
 * click.
 */
package com.velrolor.chebao.activity;

import android.view.View;

final class ComfortableActionClickListener implements View.OnClickListener {
    final ComfortableActivity activity;

    ComfortableActionClickListener(ComfortableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Switch507StatusTask(this, this.activity).execute();
    }
}
