/*
 * Refresh button on the share screen. It spins the icon once and disables the guest switch while
 * the network config is fetched again; Share2Handler re-enables the switch in replies 3 and 4.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.view.View;
import android.view.animation.RotateAnimation;

class RefreshClickListener implements View.OnClickListener {
    final Share2Activity activity;

    RefreshClickListener(Share2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Turns 0 to 360 degrees around the view's own centre (0.5f of its width and height).
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // One full turn in 1000 ms, played once with no repeat.
        rotateAnimation.setDuration(1000);
        activity.rightIcon.startAnimation(rotateAnimation);
        // The switch stays disabled until a config reply arrives, so it cannot be toggled during
        // the fetch.
        activity.guestSwitch.setEnabled(false);
        activity.shareManager.getNetConfig(activity.handler);
    }
}
