/*
 * On each run it posts empty message 7 to the fragment's handler, so the handler's work for 7 runs
 * on the handler's thread instead of the Timer thread.
 */
package com.bratenor.zhuiju.activity.newui;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final HotRecommendFragment fragment;
    RefreshTimerTask(HotRecommendFragment fragment){
        this.fragment = fragment;
    }
    public void run() {
        fragment.handler.sendEmptyMessage(7);
    }
}
