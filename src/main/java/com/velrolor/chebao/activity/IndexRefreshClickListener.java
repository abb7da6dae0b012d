/*
 * Opens the index activity's side menu when clicked.
 */
package com.velrolor.chebao.activity;

import android.view.View;

final class IndexRefreshClickListener implements View.OnClickListener {
    private final IndexActivity activity;

    IndexRefreshClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sideMenu.showMenu();
    }
}
