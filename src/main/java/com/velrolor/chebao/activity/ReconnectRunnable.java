package com.velrolor.chebao.activity;

import com.velrolor.chebao.util.AppPreferences;

final class ReconnectRunnable implements Runnable {
    private final IndexActivity activity;

    ReconnectRunnable(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bleService.connect(AppPreferences.getCarDevice(AppPreferences.getCurrentCar().getVin()));
    }
}
