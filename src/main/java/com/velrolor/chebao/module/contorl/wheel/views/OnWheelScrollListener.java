/*
 * Fires once per gesture, and only when the drag covered at least one item height.
 */
package com.velrolor.chebao.module.contorl.wheel.views;

/**
 * Told when the user lets go of a wheel after scrolling it.
 */
public interface OnWheelScrollListener {
    void onScrollingFinished(WheelView wheel);
}
