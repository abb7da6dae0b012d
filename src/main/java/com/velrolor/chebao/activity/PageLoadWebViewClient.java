/*
 * Keeps each link inside the activity's WebView by loading it there and returning true. It also
 * makes the WebView visible as soon as a page starts loading.
 */
package com.velrolor.chebao.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageLoadWebViewClient extends WebViewClient {
    PageLoadWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Adds nothing beyond the default behaviour.
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    final WebActivity activity;
}
