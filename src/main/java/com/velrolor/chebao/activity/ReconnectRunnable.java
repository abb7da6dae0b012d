/*
 * Asks the index activity's Bluetooth service to connect when run.
 */
package com.velrolor.chebao.activity;

final class ReconnectRunnable implements Runnable {
    private final IndexActivity activity;

    ReconnectRunnable(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bleService.connect();
    }
}
