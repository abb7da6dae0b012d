/*
 * Turns the water temperature gauge's small pointer image from waterTempPointerAngle to a given
 * angle over one second. fillAfter holds the image at the end angle, and the new angle is then
 * recorded so the next turn starts from there.
 */
package com.velrolor.chebao.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import com.velrolor.chebao.R;

final class TempSmallPointAnimation implements Runnable{
	TempSmallPointAnimation(RealTimeActivity activity, float angle)
	{
		this.activity = activity;
		this.angle = angle;
	}

	@Override
	public final void run()
	{
		AnimationSet animationSet = new AnimationSet(true);

	    // The pivot is 90% across the image and 110% down, just below its bottom edge.
	    RotateAnimation rotateAnimation = new RotateAnimation(
	        this.activity.waterTempPointerAngle, angle, Animation.RELATIVE_TO_SELF, 0.9F,
	        Animation.RELATIVE_TO_SELF, 1.1F);
	    animationSet.addAnimation(rotateAnimation);
	    animationSet.setDuration(1000L);
	    animationSet.setFillAfter(true);

	    this.activity.findViewById(R.id.tempsmallpoint_img).startAnimation(animationSet);

	    this.activity.waterTempPointerAngle = angle;
	}
	
	private final float angle;
	final RealTimeActivity activity;
}
