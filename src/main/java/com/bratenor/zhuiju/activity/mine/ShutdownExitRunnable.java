/*
 * Runnable that ShutdownHandler posts after a successful shutdown; run only calls
 * ActivityStack.exitApp and never reads parent.
 */
package com.bratenor.zhuiju.activity.mine;

import com.bratenor.zhuiju.commonutil.ActivityStack;

class ShutdownExitRunnable implements Runnable {

    final ShutdownHandler parent;

    ShutdownExitRunnable(ShutdownHandler handler) {
        super();
        parent = handler;
    }

    @Override
    public void run() {
        ActivityStack.exitApp();
    }
}
