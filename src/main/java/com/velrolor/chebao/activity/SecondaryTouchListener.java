/*
 * Forwards touch events from a second index view to the same shared gesture detector. Both views
 * therefore feed one gesture state.
 */
package com.velrolor.chebao.activity;

import android.view.MotionEvent;
import android.view.View;

final class SecondaryTouchListener implements View.OnTouchListener {
    private final IndexActivity activity;

    SecondaryTouchListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
