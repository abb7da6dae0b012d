package com.velrolor.chebao.activity;

/**
 * Runnable that tells the static adapter its rows changed after updateItemValue calls.
 */
final class AdapterRefreshTask implements Runnable {
    AdapterRefreshTask(RealTimeActivity outer) {
        this.activity = outer;
    }

    @Override
    public final void run() {
        RealTimeActivity.adapter.notifyDataSetChanged();
    }

    final RealTimeActivity activity;
}
