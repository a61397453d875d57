/*
 * Forwards every touch on the attached view to the list view's gesture detector and returns
 * whether that detector consumed the event.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchListener implements View.OnTouchListener {
    final HorizontalListView listView;

    HorizontalTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return listView.mGestureDetector.onTouchEvent(event);
    }
}
