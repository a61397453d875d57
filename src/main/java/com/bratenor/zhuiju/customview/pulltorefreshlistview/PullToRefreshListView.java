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
        return new InternalListView(context, attrs, scrollWatcher);
    }

    /** A ListView whose scroll listener is chained behind the pull-to-refresh's own. */
    static class InternalListView extends ListView {
        private final ScrollWatcher watcher;

        InternalListView(Context context, AttributeSet attrs, ScrollWatcher watcher) {
            super(context, attrs);
            this.watcher = watcher;
            super.setOnScrollListener(watcher);
        }

        @Override
        public void setOnScrollListener(OnScrollListener listener) {
            if (watcher == null) {
                super.setOnScrollListener(listener);
            } else {
                watcher.setForward(listener);
            }
        }
    }
}
