/*
 * Click listener that forwards a view click to the given Activity's onBackPressed, so the button
 * acts like the system Back key.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    final ComfortableActivity comfortableActivity;
	private final Activity activity;
    
    BackClickListener2(ComfortableActivity comfortableActivity, Activity activity) {
		this.comfortableActivity = comfortableActivity;
		this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
    	activity.onBackPressed();
    }
}
