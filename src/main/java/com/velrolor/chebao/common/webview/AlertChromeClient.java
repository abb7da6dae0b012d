/*
 * Shows a page's JavaScript alert as a long Toast instead of a dialog. It confirms the JsResult at
 * once so the script goes on, and returns true so WebView shows no dialog of its own.
 */
package com.velrolor.chebao.common.webview;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * WebView 界面如果需要alert提示框，需要设置该WebChromeClient到webview关联
 */
public final class AlertChromeClient extends WebChromeClient {

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message,
                             JsResult jsResult) {
        Toast.makeText(webView.getContext(), message, Toast.LENGTH_LONG).show();
        jsResult.confirm();
        return true;
    }
}
