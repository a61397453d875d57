/*
 * Applies each animated value as the height of PlaysClassifySeachActivity's headerView, then
 * requests layout so the change shows on that frame.
 */
package com.bratenor.zhuiju.activity.follow.online;

import com.nineoldandroids.animation.ValueAnimator;

class PlaysSearchHeightUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
	final PlaysClassifySeachActivity activity;
	PlaysSearchHeightUpdateListener2(PlaysClassifySeachActivity actvity) {
		super();
		activity = actvity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// Takes Float values only; intValue drops the fraction, so 47.9 gives 47.
		activity.headerView.getLayoutParams().height = ((Float) (animator.getAnimatedValue())).intValue();
		activity.headerView.requestLayout();
	}
}
