/*
 * Forwards raw touch events on an index view to the activity's shared gesture detector. The
 * detector's result becomes the consumed flag.
 */
package com.velrolor.chebao.activity;

import android.view.MotionEvent;
import android.view.View;

final class IndexTouchListener implements View.OnTouchListener {
    private final IndexActivity activity;

    IndexTouchListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
