/*
 * Shows a local HTML page in a WebView and exposes this activity to its scripts under the name
 * agentService. onCreate reads the type, x, y and title extras from the starting intent, sets the
 * title, and configures the WebView before loading the page.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.common.webview.AlertChromeClient;
import com.velrolor.chebao.common.webview.LoadUrlWebViewClient;

public class AgentActivity extends BaseActivity {
    private WebView webView;
    private String agentType;
    private String firstExtra;
    private String secondExtra;
    private int retryCount = 0;
    private final int maxRetry = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_agent);
        Intent intent = getIntent();
        agentType = intent.getStringExtra("type");
        firstExtra = intent.getStringExtra("x");
        secondExtra = intent.getStringExtra("y");
        String title = intent.getStringExtra("title");
        TextView titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText(title);
        findViewById(R.id.common_back_btn).setOnClickListener(new AgentBackListener(this, this));
        webView = (WebView) findViewById(R.id.show);
        WebSettings webSettings = webView.getSettings();
        // Scripts are needed for the page to call agentService; caching is off, so every load
        // reads the page afresh, and file URLs may not reach other origins or files.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webView.setWebViewClient(new LoadUrlWebViewClient());
        webView.setWebChromeClient(new AlertChromeClient());
        // On newer platforms only methods of this class marked @JavascriptInterface are callable
        // from the page.
        webView.addJavascriptInterface(this,"agentService");
        webView.loadUrl("file:///android_asset/www/agent_list.html");
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.statistics, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action; other items go to the default
        // handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
