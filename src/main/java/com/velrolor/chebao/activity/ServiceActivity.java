/*
 * Shows a service page from the app's assets in a WebView with JavaScript enabled, and exposes
 * this activity to the page's scripts. It also runs a Baidu location client whose listener is
 * built around this activity. onCreate sets up both, onResume starts the client again, and onStop
 * stops it once the activity leaves the screen.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.velrolor.chebao.R;
import com.velrolor.chebao.common.webview.AlertChromeClient;
import com.velrolor.chebao.common.webview.LoadUrlWebViewClient;

public class ServiceActivity extends BaseActivity {
	private WebView webView;
	public LocationClient locationClient = null;
	/**
	 * Created at field initialisation, before onCreate, and registered with the client in
	 * onCreate.
	 */
	public BDLocationListener locationListener = new LocationReceiver(this);
	private String coordType = "gcj02";
	private LocationMode locationMode = LocationMode.Hight_Accuracy;
	private Activity hostActivity;
	Double latitude;
	Double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_index);
		final TextView titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText("服务");

		final View backButton = findViewById(R.id.common_back_btn);
		hostActivity = this;
		backButton.setOnClickListener(new ServiceBackListener(this, this));

		this.webView = (WebView) findViewById(R.id.show);
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE loads the asset page fresh each time instead of from the WebView cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSupportZoom(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setAllowFileAccessFromFileURLs(false);
		this.webView.setWebViewClient(new LoadUrlWebViewClient());
		this.webView.setWebChromeClient(new AlertChromeClient());
		// Page scripts reach this activity under the name indexService. On API 17 and later, only
		// methods annotated with @JavascriptInterface can be called from them.
		this.webView.addJavascriptInterface(this, "indexService");
		this.webView.loadUrl("file:///android_asset/www/service.html");
		this.locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(locationMode);
		option.setCoorType(coordType);
		// Requests a fix every 10000 ms once started. requestLocation below asks for one
		// immediately as well.
		option.setScanSpan(10000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(false);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(true);
		locationClient.setLocOption(option);
		locationClient.start();
		locationClient.requestLocation();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.statistics, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also follows onCreate, so on first launch start is called again right after the
		// call in onCreate.
		locationClient.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		locationClient.stop();
	}

}
