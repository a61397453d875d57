/*
 * Resizes PlaysClassifySeachActivity's headerView on every frame of a value animation and requests
 * layout so that the new height shows.
 */
package com.bratenor.zhuiju.activity.follow.online;

import com.nineoldandroids.animation.ValueAnimator;

class PlaysSearchHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final PlaysClassifySeachActivity activity;
	PlaysSearchHeightUpdateListener(PlaysClassifySeachActivity actvity) {
		super();
		activity = actvity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// Needs Float values; the cast truncates, so 120.7 becomes a height of 120 pixels.
		activity.headerView.getLayoutParams().height = ((Float) (animator.getAnimatedValue())).intValue();
		activity.headerView.requestLayout();
	}
}
