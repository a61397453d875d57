package com.bratenor.zhuiju.customview.refreshlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list with pull-to-refresh: a header over the list shows while the list, scrolled to its top,
 * is pulled down; released far enough, it stays shown and the listener gets onRefresh(1). When
 * the user scrolls to the last item the listener gets onRefresh(2) (load more). Neither is
 * reported again until onRefreshComplete() ends the refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        /** mode 1: pulled down (reload), mode 2: reached the end (load more). */
        void onRefresh(int mode);
    }

    protected static final int MODE_PULL_DOWN = 1;
    protected static final int MODE_LOAD_MORE = 2;

    /** Watches the scroll of the list for its end and passes every event on to the list's own listener. */
    protected final ScrollWatcher scrollWatcher = new ScrollWatcher();
    protected final T refreshableView;
    private final TextView headerView;
    private final int touchSlop;
    private final int refreshHeight;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    private float downY;
    private int pulled;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 50dp is both the pull needed to refresh and the header height while refreshing, e.g.
        // 150px at density 3.
        refreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.GRAY);
        // The header starts at height 0, so it is hidden.
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        // Called from this constructor: subclass fields are still unset, but scrollWatcher is
        // already built.
        refreshableView = createRefreshableView(context, attrs);
        // The list reads the same layout attributes, but must not share this view's id.
        refreshableView.setId(View.generateViewId());
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Builds the wrapped list; it must hand its scroll events to {@link #scrollWatcher}. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /** Ends the running refresh or load: the header hides and refreshes can be reported again. */
    public void onRefreshComplete() {
        // Both flags are cleared, so either kind of refresh can be reported again.
        refreshing = false;
        loadingMore = false;
        setHeaderHeight(0);
    }

    /** Reports a refresh; mode is MODE_PULL_DOWN or MODE_LOAD_MORE. */
    protected void dispatchRefresh(int mode) {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(mode);
        }
    }

    protected boolean isPullDownEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /** Shows the header in its refreshing state, as after a pull down. */
    protected void showRefreshing() {
        refreshing = true;
        headerView.setText("正在刷新...");
        setHeaderHeight(refreshHeight);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // The layout params are always present, because the header was added in the constructor.
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    private boolean isAtTop() {
        if (!(refreshableView instanceof AbsListView)) {
            // Views that are not lists are at the top when they cannot scroll further up.
            return !refreshableView.canScrollVertically(-1);
        }
        AbsListView list = (AbsListView) refreshableView;
        // An empty list counts as at the top.
        if (list.getChildCount() == 0) {
            return true;
        }
        // The first item must be fully down to the padding, not just visible.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    private boolean isAtEnd(AbsListView list) {
        int count = list.getCount();
        // An empty list, or one whose last item is off screen, is not at the end.
        if (count == 0 || list.getChildCount() == 0 || list.getLastVisiblePosition() != count - 1) {
            return false;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // The last row must be fully visible above the bottom padding.
        return last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    private void onReachedEnd() {
        // No load more starts while a refresh or load is running; loadingMore stays set until
        // onRefreshComplete.
        if (isLoadMoreEnabled() && !refreshing && !loadingMore) {
            loadingMore = true;
            dispatchRefresh(MODE_LOAD_MORE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, every touch goes to the list.
        if (!isPullDownEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop with the list at its top is taken; downY is
                // reset so the header grows from 0 instead of jumping by the slop.
                if (ev.getY() - downY > touchSlop && isAtTop()) {
                    dragging = true;
                    downY = ev.getY();
                    pulled = 0;
                }
                break;
            default:
                break;
        }
        // Once this is true, the rest of the gesture comes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isPullDownEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                // Returning true on ACTION_DOWN keeps the rest of the gesture when the list does
                // not take it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (ev.getY() - downY > touchSlop && isAtTop()) {
                        dragging = true;
                        downY = ev.getY();
                    }
                    return true;
                }
                // The header grows by half the finger's travel, e.g. 200px gives 100px; moving
                // back above the start gives 0.
                pulled = Math.max(0, (int) ((ev.getY() - downY) / 2));
                // The text changes once the pull reaches refreshHeight.
                headerView.setText(pulled >= refreshHeight ? "松开刷新" : "下拉刷新");
                setHeaderHeight(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is handled like ACTION_UP, so a far enough pull refreshes either
                // way.
                boolean release = dragging && pulled >= refreshHeight;
                dragging = false;
                pulled = 0;
                if (release) {
                    // refreshing is set before the listener runs, so a listener that calls
                    // onRefreshComplete at once still hides the header.
                    showRefreshing();
                    dispatchRefresh(MODE_PULL_DOWN);
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The scroll listener of the wrapped list: notices when the user scrolls to the last item and
     * passes every event on to the listener the app sets on the list.
     */
    protected final class ScrollWatcher implements AbsListView.OnScrollListener {
        private AbsListView.OnScrollListener forward;
        private int scrollState = SCROLL_STATE_IDLE;

        public void setForward(AbsListView.OnScrollListener listener) {
            this.forward = listener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            this.scrollState = scrollState;
            // This catches a scroll or fling that comes to rest at the end.
            if (scrollState == SCROLL_STATE_IDLE && isAtEnd(view)) {
                onReachedEnd();
            }
            // The watcher checks first and then passes the event on.
            if (forward != null) {
                forward.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Only onScroll calls made during a scroll count, so a list that fits on screen does
            // not load more just by being laid out.
            if (scrollState != SCROLL_STATE_IDLE && isAtEnd(view)) {
                onReachedEnd();
            }
            if (forward != null) {
                forward.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
