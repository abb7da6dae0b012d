/*
 * Mirrors page load progress in the activity's progress bar. At 100 it hides the bar; below 100 it
 * shows the bar again if hidden and sets its value.
 */
package com.velrolor.chebao.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressChromeClient extends WebChromeClient {
    WebProgressChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            // Shows the bar again when a new load starts after an earlier one reached 100.
            if (this.activity.progressBar.getVisibility() == View.GONE) {
                this.activity.progressBar.setVisibility(View.VISIBLE);
            }

            this.activity.progressBar.setProgress(progress);
        }
    }

    final WebActivity activity;
}
