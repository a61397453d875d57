/*
 * Keeps a HorizontalListView in step with its adapter. A data change marks the view's data as
 * changed and lays it out again, while invalidation resets the view's state before laying it out
 * again.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.database.DataSetObserver;

class HorizontalListObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListObserver(final HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        this.listView.mDataChanged = true;
        // Both callbacks clear this flag and release any pressed child before redrawing.
        this.listView.mHasNotifiedRunningLowOnData = false;
        this.listView.unpressTouchedChild();
        this.listView.invalidate();
        this.listView.requestLayout(); // Deal with length changes
    }

    @Override
    public void onInvalidated() {
        // Unlike onChanged, this does not set mDataChanged; it calls reset instead.
        this.listView.mHasNotifiedRunningLowOnData = false;
        this.listView.unpressTouchedChild();
        // reset everything
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout(); // Deal with length changes
    }
}
