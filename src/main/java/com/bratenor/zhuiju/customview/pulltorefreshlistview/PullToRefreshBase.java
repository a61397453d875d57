package com.bratenor.zhuiju.customview.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh of the local videos and the online plays: the gestures of
 * refreshlistview.PullToRefreshBase, with a Mode that says which ends refresh and listeners that
 * receive this view. OnRefreshListener hears both ends; OnRefreshListener2 hears pull down and
 * pull up (reaching the end) apart.
 */
public abstract class PullToRefreshBase<T extends View>
        extends com.bratenor.zhuiju.customview.refreshlistview.PullToRefreshBase<T> {

    public enum Mode {
        /** No refresh from either end. */
        DISABLED,
        /** Pull down only (the default). */
        PULL_FROM_START,
        /** Reaching the end only. */
        PULL_FROM_END,
        /** Both. */
        BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void pullDown(PullToRefreshBase<V> refreshView);

        void pullUp(PullToRefreshBase<V> refreshView);
    }

    /**
     * Only pull down is on until setMode changes this.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        super(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    /**
     * A bare null needs a cast to pick between the two overloads.
     */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener2 = listener;
    }

    /** true shows the refreshing header (without calling a listener); false ends the refresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            showRefreshing();
        } else {
            onRefreshComplete();
        }
    }

    @Override
    protected boolean isPullDownEnabled() {
        // These are read on every touch and scroll, so a new mode takes effect at once.
        return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
    }

    @Override
    protected void dispatchRefresh(int refreshMode) {
        // Both listeners may be set; both are then called, OnRefreshListener first.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        if (onRefreshListener2 != null) {
            // Any other mode, i.e. MODE_LOAD_MORE, goes to pullUp.
            if (refreshMode == MODE_PULL_DOWN) {
                onRefreshListener2.pullDown(this);
            } else {
                onRefreshListener2.pullUp(this);
            }
        }
    }
}
