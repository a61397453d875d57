/*
 * Turns serial-number fetch outcomes into what codes on the activity's handler. Success and a
 * serial that differs from the previous one both post 2, and failure posts 1.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.Context;

import com.bratenor.zhuiju.activity.global.SnFetcher;

class AboutVideoSmartListener extends SnFetcher.SnCallback {
    final AboutVideoSmartActivity activity;

    AboutVideoSmartListener(AboutVideoSmartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSnSuccess() {
        // The base handling runs first, so it completes before the activity's handler is notified.
        super.onSnSuccess();
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onSnFail(Context context) {
        // Unlike the other two callbacks, this one does not call the base onSnFail before posting
        // code 1.
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onSnDiffWithPrevious() {
        super.onSnDiffWithPrevious();
        activity.handler.sendEmptyMessage(2);
    }
}
