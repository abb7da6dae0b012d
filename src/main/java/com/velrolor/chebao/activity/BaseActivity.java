package com.velrolor.chebao.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.Result;

import org.apache.http.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;

/**
 * Base of the app's screens: finishes on the exit broadcast, wires the title bar's back button
 * when the layout has one, and shows request timeouts.
 */
public class BaseActivity extends Activity {

    private final FinishReceiver finishReceiver = new FinishReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(finishReceiver, new IntentFilter("com.velrolor.chebao.exitapp"));
    }

    /** Runs after setContentView, so a screen that sets its own back listener replaces this one. */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View back = findViewById(R.id.common_back_btn);
        if (back != null) {
            back.setOnClickListener(new BaseBackListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /** Shows a toast and returns true when the request failed on a connect or read timeout. */
    public boolean handleTimeoutError(Result result) {
        Throwable e = result.getException();
        if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            Toast.makeText(this, R.string.network_timeout, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
