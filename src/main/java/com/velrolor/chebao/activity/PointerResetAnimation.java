package com.velrolor.chebao.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import com.velrolor.chebao.R;

//重置实时数据指针
final class PointerResetAnimation implements Runnable{
	PointerResetAnimation(RealTimeActivity activity)
	{
	  this.activity = activity;
	}

	@Override
	public final void run()
	{
		
		// Start and end are both -108, so both big pointers jump to -108 and fillAfter holds them
		// there. leftPointerAngle and rightPointerAngle are left unchanged.
		AnimationSet animationSet = new AnimationSet(true);

	    // Creates a rotating animation
	    RotateAnimation rotateAnimation = new RotateAnimation(
	    		-108, -108, Animation.RELATIVE_TO_SELF, 1,
	            Animation.RELATIVE_TO_SELF, 1);

	    animationSet.addAnimation(rotateAnimation);
	    animationSet.setDuration(1000);
	    animationSet.setFillAfter(true);
	    
	    activity.findViewById(R.id.bigpointLeft_img).startAnimation(animationSet);
	    activity.findViewById(R.id.bigpointRight_img).startAnimation(animationSet);
	}
	
	final RealTimeActivity activity;
}
