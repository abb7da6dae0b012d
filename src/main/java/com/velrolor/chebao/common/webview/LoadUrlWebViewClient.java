/*
 * Keeps every link navigation inside the same WebView by loading the URL itself and returning
 * true.
 */
package com.velrolor.chebao.common.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class LoadUrlWebViewClient extends WebViewClient {

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
