/*
 * Runs as a Runnable that starts realtime mode for the activity it reaches through the given
 * RealTimeServiceConnection.
 */
package com.velrolor.chebao.activity;

final class ConnectionRefreshTask implements Runnable {
    ConnectionRefreshTask(RealTimeServiceConnection outer) {
        this.owner = outer;
    }

    @Override
    public final void run() {
        RealTimeActivity.startRealtimeModel(owner.activity);
    }

    final RealTimeServiceConnection owner;
}
