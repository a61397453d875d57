package com.bratenor.zhuiju.customview.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
        // The base's scrollWatcher is handed in so the list reports its scrolls to the
        // pull-to-refresh first.
        return new InternalListView(context, attrs, scrollWatcher);
    }

    /** The view shown instead of the list while the list's adapter is empty. */
    public void setEmptyView(View emptyView) {
        refreshableView.setEmptyView(emptyView);
    }

    /** A ListView whose scroll listener is chained behind the pull-to-refresh's own. */
    public static class InternalListView extends ListView {
        private final ScrollWatcher watcher;

        public InternalListView(Context context, AttributeSet attrs, ScrollWatcher watcher) {
            super(context, attrs);
            this.watcher = watcher;
            // This calls super directly, because the override below would only set the watcher's
            // forward target. While ListView's constructor runs, the watcher field is still null,
            // so any call made there goes straight to ListView.
            super.setOnScrollListener(watcher);
        }

        @Override
        public void setOnScrollListener(OnScrollListener listener) {
            if (watcher == null) {
                super.setOnScrollListener(listener);
            } else {
                // A caller's listener goes behind the watcher instead of replacing it. Replacing
                // it would cut the pull-to-refresh off from scroll events.
                watcher.setForward(listener);
            }
        }
    }
}
