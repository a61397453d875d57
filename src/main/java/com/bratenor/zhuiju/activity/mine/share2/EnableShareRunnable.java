/*
 * Runnable that records the guest switch state as "ON" and asks the share manager to turn guest
 * networking on.
 */
package com.bratenor.zhuiju.activity.mine.share2;

class EnableShareRunnable implements Runnable {
    final Share2Activity activity;

    EnableShareRunnable(Share2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set before the request so that the failure reply (code 8 in Share2Handler) restores the
        // switch to checked.
        activity.guestSwitchState = "ON";
        activity.shareManager.setNetStatus(activity.handler, activity.netWorkInfo, "ON");
    }
}
