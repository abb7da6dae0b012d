/*
 * Main-looper handler that runs FrequencyManager's idle check once a second, demoting the mode as
 * Bluetooth activity goes quiet. It reads the manager's package fields directly and holds the
 * manager only weakly.
 */
package com.velrolor.chebao.common.bluetooth.frequency;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class FrequencyHandler extends Handler {

    WeakReference<FrequencyManager> managerRef;

    public FrequencyHandler(FrequencyManager manager) {
        super(Looper.getMainLooper());
        this.managerRef = new WeakReference<>(manager);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        FrequencyManager manager = this.managerRef.get();
        if (manager != null) {
            switch (msg.what) {
                default:
                    break;
                case 100:
                    // When active is false the message is dropped and not re-posted, which ends
                    // the loop until a new 100 is sent.
                    if (manager.active) {
                        // Idle time counts from the last recordAddress call or switch to Fast:
                        // 200000 ms exceeds 180000, so Normal is chosen, and 320000 exceeds
                        // 300000, so Slow is chosen. Under 3 minutes nothing changes, so this
                        // never moves back to Fast.
                        long idleTime = System.currentTimeMillis() - manager.lastActivityTime;
                        if (idleTime > 5 * 60 * 1000) {
                            // 超过5分钟没有动作时，转入慢速。
                            if (manager.mode != Frequency.Slow) {
                                manager.setMode(Frequency.Slow);
                            }
                        } else if (idleTime > 3 * 60 * 1000) {
                            // 超过3分钟没有动作时，转入普通。
                            if (manager.mode != Frequency.Normal) {
                                manager.setMode(Frequency.Normal);
                            }
                        }
                        // 每隔1s，进行一次活跃测试。
                        this.sendEmptyMessageDelayed(100, 1000L);
                    }
                    break;
            }
        }
    }
}
