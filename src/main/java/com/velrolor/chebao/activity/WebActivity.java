/*
 * Displays a web page in a WebView, with the page title in the title bar. launch packs the title
 * and URL into the intent, and onCreate reads them back. onCreate then configures JavaScript, zoom
 * and layout settings, picks a default zoom from screen density and a cache mode from network
 * state. Finally it loads the URL and attaches page, progress and download callbacks that are
 * given this activity.
 */
package com.velrolor.chebao.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrolor.chebao.R;

/**
 * 网页播放
 */
public class WebActivity extends BaseActivity {
	
	/**
	 * Use this so the "url" and "title" extras exist; onCreate reads them through getExtras(),
	 * which returns null when the intent carries no extras.
	 */
	public static void launch(Context context, String title, String url) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	
	WebView webView;
	ProgressBar progressBar;
	private String pageTitle;
	private String pageUrl;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_webview);
		
		pageUrl = this.getIntent().getExtras().getString("url");
		pageTitle = this.getIntent().getExtras().getString("title");

		webView = (WebView) this.findViewById(R.id.webView);
		progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
		
		TextView viewById = (TextView) findViewById(R.id.common_title_text);
		viewById.setText(pageTitle);

		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);

		webSettings.setJavaScriptEnabled(true);  
	    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  
	      
	    /** 
	     * 设置是否使用 WebView 推荐的窗口。 
	     * 仅当 HTML body 标签使用了 viewport 属性 时才支持。 
	     */  
	    webSettings.setUseWideViewPort(true);  
	      
	    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
	      
	    // 设置页面缩放控件  
	    webSettings.setDisplayZoomControls(false);  
	    
		webSettings.setJavaScriptEnabled(true); // 设置WebView属性,运行执行js脚本
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setLoadWithOverviewMode(true); // 打卡图图片时自适应手机屏幕大小

		// Fills metrics from the default display so that densityDpi reflects the current screen.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mDensity = metrics.densityDpi;
		// Maps density to a default zoom: high, extra-high and TV densities use FAR, low uses
		// CLOSE, and medium or any other density uses MEDIUM.
		if (mDensity == DisplayMetrics.DENSITY_HIGH) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (mDensity == DisplayMetrics.DENSITY_LOW) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == DisplayMetrics.DENSITY_TV) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 判断手机是否能上网
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// The device counts as online only when an active network exists and reports itself
		// available.
		boolean netState = ni != null && ni.isAvailable();
		if (netState) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			// When offline, cached content is used if present, and the network is tried only
			// otherwise.
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		// 获取数据
		webView.loadUrl(pageUrl);
		webView.setWebViewClient(new PageLoadWebViewClient(this));
		webView.setWebChromeClient(new WebProgressChromeClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));
	}
}
