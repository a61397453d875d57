/*
 * Runs on a java.util.Timer thread and, when it fires, sets the guide's backPressCount back to
 * zero.
 */
package com.bratenor.zhuiju.activity.initialize;

import java.util.TimerTask;

class GuideResetTimerTask extends TimerTask {

    final GuideActivityForNewUE guide;

    GuideResetTimerTask(GuideActivityForNewUE guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        guide.backPressCount = 0;
    }

}
