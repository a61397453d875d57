/*
 * Supplies the grid that PullToRefreshBase wraps, built so that the base's scrollWatcher stays the
 * grid's scroll listener. Listeners the app sets on the grid later are stored in the watcher and
 * called after it, instead of replacing it.
 */
package com.bratenor.zhuiju.customview.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;

import com.bratenor.zhuiju.customview.gridview.GridViewWithHeaderAndFooter;

/**
 * A pull-to-refresh grid with header rows (see PullToRefreshBase).
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridViewWithHeaderAndFooter> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
        // scrollWatcher is a field initialiser of the base class, so it is already set when the
        // base constructor calls this method.
        return new InternalGridView(context, attrs, scrollWatcher);
    }

    /** A grid whose scroll listener is chained behind the pull-to-refresh's own. */
    static class InternalGridView extends GridViewWithHeaderAndFooter {
        private final ScrollWatcher watcher;

        InternalGridView(Context context, AttributeSet attrs, ScrollWatcher watcher) {
            super(context, attrs);
            this.watcher = watcher;
            // Calls super because this class's own override would store the watcher as its own
            // forward target.
            super.setOnScrollListener(watcher);
        }

        @Override
        public void setOnScrollListener(OnScrollListener listener) {
            // watcher is still null if this runs from inside the superclass constructor, before
            // the field is assigned; the plain setter is used then.
            if (watcher == null) {
                super.setOnScrollListener(listener);
            } else {
                // A later listener becomes the watcher's forward target, so the watcher keeps
                // seeing each scroll event first.
                watcher.setForward(listener);
            }
        }
    }
}
