/*
 * Timer job that cancels the interception if InterceptActivity has not yet marked it as handled.
 * It runs on the Timer's own thread, not the UI thread.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import java.util.TimerTask;

class InterceptTimeoutTask extends TimerTask {
        final InterceptActivity activity;

        InterceptTimeoutTask(InterceptActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (!activity.handled) {
                Log.d(InterceptActivity.TAG, "界面等待了了：20000");
                activity.cancelIntercept();
            }
        }
    }
