/*
 * Fires on every setCurrentItem call, after the rebuild, even when the index did not change.
 */
package com.velrolor.chebao.module.contorl.wheel.views;

/**
 * Told when a wheel's current item is set.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel);
}
