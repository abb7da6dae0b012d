/*
 * Turns gestures on the index screen into actions; only a double tap does anything.
 */
package com.velrolor.chebao.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velrolor.chebao.util.AppPreferences;

final class IndexGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final IndexActivity activity;

    IndexGestureListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // A double tap refreshes car info only when a current car is selected. It still returns
        // true, so the tap counts as handled either way.
        if (AppPreferences.getCurrentCar() != null) {
            activity.refreshCarInfo();
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent event) { //按下动作发生的时候触发
        // Returning false leaves the down event unconsumed by the detector.
        return false;
    }
}
