/*
 * Process-wide singleton that tracks when Bluetooth activity was last seen and picks a scan
 * Frequency from it. recordAddress marks activity, FrequencyHandler demotes the mode from the idle
 * time, and setMode reports each change to the single listener. The mode starts at Fast.
 */
package com.velrolor.chebao.common.bluetooth.frequency;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FrequencyManager {

    /**
     * Created eagerly when the class loads, so its handler is bound to the main looper from the
     * first use.
     */
    private static final FrequencyManager instance = new FrequencyManager();
    // 状态改变时的监听者。
    private FrequencyListener listener;

    // 已扫描到的地址。
    private final Set<String> seenAddresses = Collections.synchronizedSet(new HashSet<String>());
    // 上次有蓝牙活动的时间。
    long lastActivityTime = 0L;
    private final FrequencyHandler handler = new FrequencyHandler(this);

    // 当前探测频率。
    Frequency mode = Frequency.Fast;
    // 是否激活。
    boolean active = false;

    /**
     * Idle time counts from construction; the first check is posted here, but it only keeps
     * repeating if active is already true when it runs.
     */
    private FrequencyManager() {
        lastActivityTime = System.currentTimeMillis();
        handler.sendEmptyMessage(100);
    }

    public static synchronized FrequencyManager getInstance() {
        return instance;
    }

    public final void start() {
        this.active = true;
    }

    public final void setListener(FrequencyListener listener) {
        this.listener = listener;
    }

    public final void setMode(Frequency mode) {
        // Mode changes are ignored until a listener is set, and setting the current mode again
        // does nothing.
        if (this.listener != null && this.mode != mode) {
            Frequency oldMode = this.mode;
            this.mode = mode;
            if (mode == Frequency.Fast) {
                // 快速模式下，更新时间，以便用来进行状态检测。
                this.lastActivityTime = System.currentTimeMillis();
            }
            this.listener.onFrequencyChanged(oldMode, mode);
        }
    }

    /**
     * 记录活跃设备的地址。
     */
    public final void recordAddress(String address) {
        // Repeated addresses are stored once, but every call, new address or not, resets the idle
        // clock.
        this.seenAddresses.add(address);
        this.lastActivityTime = System.currentTimeMillis();
    }

    public final boolean isActive() {
        return this.active;
    }

    public final Frequency getMode() {
        return this.mode;
    }
}
