/*
 * Wraps requestLayout on the given HorizontalListView in a Runnable, so it can be run later from a
 * message queue.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

class LayoutRequester implements Runnable {
    final HorizontalListView listView;

    LayoutRequester(final HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        this.listView.requestLayout();
    }
}
