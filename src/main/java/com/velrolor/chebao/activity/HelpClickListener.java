/*
 * Opens the in-app web screen titled as help, pointing at a fixed help page address.
 */
package com.velrolor.chebao.activity;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
    private final IndexActivity activity;

    HelpClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebActivity.launch(activity, "帮助", "http://app-server.example:8081/help/help-ios/帮助.html");
    }
}
