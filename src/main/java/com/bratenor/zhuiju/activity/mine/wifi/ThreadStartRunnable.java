/*
 * Runnable that starts the activity's loadingAnimation on whatever thread runs it.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

class ThreadStartRunnable implements Runnable {
    final WifiConfigAcitityReBuider activity;

    ThreadStartRunnable(WifiConfigAcitityReBuider activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingAnimation.start();
    }
}
