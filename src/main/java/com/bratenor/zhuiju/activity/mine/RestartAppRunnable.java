/*
 * Delayed task scheduled by RebootRequestCallback2 that ends the app through ActivityStack.exitApp
 * when it runs.
 */
package com.bratenor.zhuiju.activity.mine;

import com.bratenor.zhuiju.commonutil.ActivityStack;

class RestartAppRunnable implements Runnable {
    final RebootRequestCallback2 callback;

    RestartAppRunnable(RebootRequestCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ActivityStack.exitApp();
    }
}
