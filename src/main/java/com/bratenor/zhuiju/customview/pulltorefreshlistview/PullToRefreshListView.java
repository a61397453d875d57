/*
 * Supplies the ListView for PullToRefreshBase: the InternalListView nested in the refreshlistview
 * package's PullToRefreshListView, given the base class's scrollWatcher so the base receives the
 * list's scroll events.
 */
package com.bratenor.zhuiju.customview.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView (see PullToRefreshBase).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // scrollWatcher is set by the base class's field initialiser, so it is non-null here.
        return new com.bratenor.zhuiju.customview.refreshlistview.PullToRefreshListView.InternalListView(
                context, attrs, scrollWatcher);
    }
}
