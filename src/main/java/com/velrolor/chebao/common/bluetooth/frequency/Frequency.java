/*
 * Scan speed modes, each with an interval and a threshold; the threshold is the delay in ms
 * between ServiceHandler scan cycles.
 */
package com.velrolor.chebao.common.bluetooth.frequency;

public enum Frequency {
    Slow(10000, 300000), Normal(5000, 10000), Fast(2500, 4000);

    long interval;
    long threshold;

    Frequency(long interval, long threshold) {
        this.interval = interval;
        this.threshold = threshold;
    }

    public final long getInterval() {
        return interval;
    }

    public final long getThreshold() {
        return threshold;
    }
}
