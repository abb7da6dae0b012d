/*
 * Runs as a Runnable that turns the right big pointer image to a given angle over one second.
 * Because the view's own rotation is never set, setFillAfter is what keeps the image drawn at the
 * end angle after the animation stops.
 */
package com.velrolor.chebao.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import com.velrolor.chebao.R;

final class BigRightPointAnimation implements Runnable{
	BigRightPointAnimation(RealTimeActivity activity, float angle)
	{
		this.activity = activity;
		this.angle = angle;
	}

	@Override
	public final void run()
	{
	    AnimationSet animationSet = new AnimationSet(true);

	    // Pivots on the bottom-right corner, from rightPointerAngle to the new angle. Updating rightPointerAngle
	    // afterwards chains the next swing from here.
	    RotateAnimation rotateAnimation = new RotateAnimation(this.activity.rightPointerAngle, angle,
	        Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 1.0F);
	    animationSet.addAnimation(rotateAnimation);
	    animationSet.setDuration(1000L);
	    animationSet.setFillAfter(true);

	    this.activity.findViewById(R.id.bigpointRight_img).startAnimation(animationSet);
	    // This must stay after the RotateAnimation is built, because the constructor reads the old
	    // value as the start angle.
	    this.activity.rightPointerAngle = angle;
	}

	private final float angle;
	final RealTimeActivity activity;
}
