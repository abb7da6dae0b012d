/*
 * Common base for the app's screens: each screen registers a receiver for the exit action for its
 * whole lifetime, and after every setContentView it wires the shared back button and bottom tabs
 * found in the layout. Helpers report whether the current car is mid-upgrade, judged from stored
 * push entries, and turn a Result's timeout exception into a toast.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.AppContext;
import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.reveiver.BaseMessage;
import com.velrolor.chebao.reveiver.PushMessageRepository;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.util.AppPreferences;

import org.apache.http.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;

/**
 * Base of the app's screens: finishes on the exit broadcast, wires the title bar's back button
 * and the bottom tabs when the layout has them, and shows request timeouts.
 */
public class BaseActivity extends Activity {

    /**
     * One receiver per screen instance, registered in onCreate and unregistered in onDestroy, so
     * one exit broadcast reaches every open screen.
     */
    private final FinishReceiver finishReceiver = new FinishReceiver(this);

    /**
     * True while the current car's device is being upgraded: the start-upgrade push stored an
     * entry for its VIN and the end-upgrade push has not drained it yet.
     */
    public static boolean isDeviceUpgrading() {
        CarInfo car = AppPreferences.getCurrentCar();
        // With no current car there is no VIN to look up, so it counts as not upgrading.
        if (car == null) {
            return false;
        }
        // The key pairs the car's VIN with START_UPDATE_SYS, so entries stored for another car or
        // another push type never count here.
        String key = PushMessageRepository.buildKey(car.getVin(), PushType.START_UPDATE_SYS);
        return !new PushMessageRepository<BaseMessage>(key, BaseMessage.class).loadAll().isEmpty();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action string must match the sender's exactly, or screens never get the exit
        // broadcast.
        registerReceiver(finishReceiver, new IntentFilter("com.velrolor.chebao.exitapp"));
    }

    /** Runs after setContentView, so a screen that sets its own back listener replaces this one. */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // findViewById returns null when the layout lacks a view, so each of these three views is
        // optional per screen.
        View back = findViewById(R.id.common_back_btn);
        if (back != null) {
            back.setOnClickListener(new BaseBackListener(this));
        }
        View carTab = findViewById(R.id.car_layout);
        if (carTab != null) {
            carTab.setOnClickListener(new IndexNavigateListener(this));
        }
        View userTab = findViewById(R.id.user_layout);
        if (userTab != null) {
            userTab.setOnClickListener(new MineNavigateListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; a receiver left registered would outlive the
        // finished screen.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /** Marks the bottom tab whose id is AppContext.carLayoutId. */
    protected void updateTabState() {
        View carTab = findViewById(R.id.car_layout);
        if (carTab != null) {
            // At most one tab ends up selected, and neither is selected when carLayoutId matches
            // neither id.
            carTab.setSelected(AppContext.carLayoutId == R.id.car_layout);
        }
        View userTab = findViewById(R.id.user_layout);
        if (userTab != null) {
            userTab.setSelected(AppContext.carLayoutId == R.id.user_layout);
        }
    }

    /** Shows a toast and returns true when the request failed on a connect or read timeout. */
    public boolean handleTimeoutError(Result result) {
        Throwable e = result.getException();
        // Covers both the socket read timeout and the Apache HTTP client's connect timeout; any
        // other exception returns false so the caller handles it.
        if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            Toast.makeText(this, R.string.network_timeout, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
