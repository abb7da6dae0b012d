/*
 * Opens the login screen from the side menu and then hides the menu. The index activity is not
 * finished and stays underneath.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;
import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    private final IndexActivity activity;

    LoginClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.sideMenu.hideMenu();
    }
}
