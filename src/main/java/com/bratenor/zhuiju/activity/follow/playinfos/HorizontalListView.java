package com.bratenor.zhuiju.activity.follow.playinfos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its adapter's views out side by side and scrolls sideways by drag or fling.
 * Only the views in sight are kept as children. A tap on a view reports it as an item click, a
 * long press as an item long click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /** Turns touches into scrolls, flings, taps and long presses (see HorizontalTouchListener). */
    GestureDetector mGestureDetector;
    /** Set on a data change: the next layout builds the children again from the adapter. */
    boolean mDataChanged = false;
    /**
     * Whether running low on data was already told for the present data. This list has no such
     * notice; HorizontalListObserver clears the flag on each data change.
     */
    boolean mHasNotifiedRunningLowOnData = false;

    private ListAdapter mAdapter;
    private final HorizontalListObserver mObserver = new HorizontalListObserver(this);
    private final LayoutRequester mLayoutRequester = new LayoutRequester(this);
    private final Scroller mScroller;
    /** Scroll position of the left edge, in pixels from the first item. */
    private int mCurrentX;
    /** The scroll position to reach at the next layout. */
    private int mNextX;
    /** Largest scroll position, known once the last item has been laid out. */
    private int mMaxX = Integer.MAX_VALUE;
    /** Adapter position of the first child. */
    private int mLeftViewIndex;
    /** Scroll position of the first child's left edge. */
    private int mLeftViewX;
    /**
     * Child shown pressed. Set in onDown; cleared on scroll, tap, long press, up, cancel and
     * reset.
     */
    private View mViewBeingTouched;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        setOnTouchListener(new HorizontalTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregister the old adapter first so its changes no longer reach this list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Old positions mean nothing for the new adapter, so scrolling restarts at 0.
        reset();
    }

    @Override
    public View getSelectedView() {
        // No selection is kept, so this is always null.
        return null;
    }

    /** Scrolls so that the item at position is the first one in sight. */
    @Override
    public void setSelection(int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        // Sum of the widths of the items before position, e.g. widths 100 and 120 and position 2
        // give 220. Each item is built and measured anew.
        int x = 0;
        for (int i = 0; i < position; i++) {
            x += measureItem(i).getMeasuredWidth();
        }
        // Stop a fling so computeScrollOffset does not overwrite mNextX at the next layout.
        mScroller.forceFinished(true);
        // A value past the end is clamped to mMaxX in onLayout.
        mNextX = x;
        requestLayout();
    }

    /** Drops all children and goes back to the start of the list. */
    void reset() {
        mScroller.forceFinished(true);
        removeAllViewsInLayout();
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        mLeftViewIndex = 0;
        mLeftViewX = 0;
        mViewBeingTouched = null;
        mDataChanged = false;
        requestLayout();
    }

    /** Takes back the pressed state from the child under the finger, if any. */
    void unpressTouchedChild() {
        if (mViewBeingTouched != null) {
            mViewBeingTouched.setPressed(false);
            refreshDrawableState();
            mViewBeingTouched = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch goes to this view's touch listener, which feeds the gesture detector.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Unpress before super so no child stays pressed when a gesture ends without a tap.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            unpressTouchedChild();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // After this, items from 0 up to keepX are all built in one pass; the ones left of the
        // view are dropped only at the next layout.
        if (mDataChanged) {
            // Build the children again at the same scroll position.
            int keepX = mCurrentX;
            removeAllViewsInLayout();
            mLeftViewIndex = 0;
            mLeftViewX = 0;
            mCurrentX = 0;
            // Item count or widths may have changed, so the end is unknown again.
            mMaxX = Integer.MAX_VALUE;
            mNextX = keepX;
            mDataChanged = false;
        }
        // During a fling the scroller, not touch, sets the position.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        // Stop the fling too, so it does not keep pushing past the edge.
        if (mNextX < 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        // While mMaxX is Integer.MAX_VALUE this never clamps.
        if (mNextX > mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }
        mCurrentX = mNextX;

        // Order matters: removal fixes the first child's index and edge, fillChildren may move
        // mCurrentX, and positioning needs both final.
        removeHiddenChildren();
        fillChildren();
        positionChildren();

        // Posting defers the next request until this layout pass has ended.
        if (!mScroller.isFinished()) {
            // Keep the fling going: lay out again after this pass.
            post(mLayoutRequester);
        }
    }

    private int contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * A fresh view that is measured only, never added as a child.
     */
    private View measureItem(int position) {
        View child = mAdapter.getView(position, null, this);
        measureItemView(child);
        return child;
    }

    private void measureItemView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight() - getPaddingTop() - getPaddingBottom(),
                MeasureSpec.EXACTLY);
        // A positive fixed width is exact; WRAP_CONTENT, MATCH_PARENT and 0 measure unbounded, so
        // the child picks its width. Height is always the padded height.
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    private void addChild(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Added inside layout, so no further layout request is made.
        addViewInLayout(child, index, params, true);
        measureItemView(child);
    }

    private void removeHiddenChildren() {
        // Children wholly left of the visible area
        while (getChildCount() > 0) {
            View first = getChildAt(0);
            // A child whose right edge is exactly at mCurrentX counts as hidden. E.g. mLeftViewX
            // 0, width 100, mCurrentX 100: removed, mLeftViewX becomes 100.
            if (mLeftViewX + first.getMeasuredWidth() > mCurrentX) {
                break;
            }
            mLeftViewX += first.getMeasuredWidth();
            mLeftViewIndex++;
            removeViewInLayout(first);
        }
        // Children wholly right of it
        int rightEdge = mCurrentX + contentWidth();
        int x = mLeftViewX;
        for (int i = 0; i < getChildCount(); i++) {
            // The first child starting at or past the right edge goes, with all after it.
            if (x >= rightEdge) {
                removeViewsInLayout(i, getChildCount() - i);
                break;
            }
            x += getChildAt(i).getMeasuredWidth();
        }
    }

    private void fillChildren() {
        // To the left
        while (mLeftViewIndex > 0 && mLeftViewX > mCurrentX) {
            mLeftViewIndex--;
            View child = mAdapter.getView(mLeftViewIndex, null, this);
            addChild(child, 0);
            mLeftViewX -= child.getMeasuredWidth();
        }
        // Shifting mCurrentX and mLeftViewX by the same amount leaves every child where it was on
        // screen.
        if (mLeftViewIndex == 0 && mLeftViewX != 0) {
            // Widths changed on the way back: start over from the first item.
            mCurrentX -= mLeftViewX;
            mNextX = mCurrentX;
            mLeftViewX = 0;
        }
        // To the right
        int rightEdge = mCurrentX + contentWidth();
        int x = mLeftViewX;
        for (int i = 0; i < getChildCount(); i++) {
            x += getChildAt(i).getMeasuredWidth();
        }
        int index = mLeftViewIndex + getChildCount();
        while (x < rightEdge && index < mAdapter.getCount()) {
            View child = mAdapter.getView(index, null, this);
            addChild(child, -1);
            x += child.getMeasuredWidth();
            index++;
        }
        // E.g. the last item ends at 900 in a 400 wide view: mMaxX is 500. Content narrower than
        // the view gives 0.
        if (index >= mAdapter.getCount()) {
            // The last item is in sight: the list cannot scroll past it.
            mMaxX = Math.max(0, x - contentWidth());
            if (mCurrentX > mMaxX) {
                mCurrentX = mMaxX;
                mNextX = mMaxX;
                mScroller.forceFinished(true);
            }
        }
    }

    private void positionChildren() {
        // E.g. padding 10, mLeftViewX 300, mCurrentX 350: the first child starts at -40.
        int left = getPaddingLeft() + mLeftViewX - mCurrentX;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
            left += width;
        }
    }

    /** Index of the child under x, y, or -1. */
    private int childIndexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Half-open ranges: a shared edge belongs to the right child.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            mScroller.forceFinished(true);
            unpressTouchedChild();
            int index = childIndexAt(e.getX(), e.getY());
            if (index >= 0) {
                mViewBeingTouched = getChildAt(index);
                mViewBeingTouched.setPressed(true);
                refreshDrawableState();
            }
            // Returning true keeps the gesture detector delivering the rest of this gesture.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            unpressTouchedChild();
            if (getParent() != null) {
                // Keeps a parent from taking over the sideways drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // distanceX is positive when the finger moves left, which scrolls on; the next layout
            // clamps the result.
            mNextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a leftward fling must grow x. Until the end is known,
            // half of Integer.MAX_VALUE is the bound.
            mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0,
                    mMaxX == Integer.MAX_VALUE ? Integer.MAX_VALUE / 2 : mMaxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            unpressTouchedChild();
            int index = childIndexAt(e.getX(), e.getY());
            if (index >= 0) {
                // Child index plus the first child's adapter position.
                int position = mLeftViewIndex + index;
                performItemClick(getChildAt(index), position, mAdapter.getItemId(position));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            unpressTouchedChild();
            int index = childIndexAt(e.getX(), e.getY());
            // With no listener, a long press only unpresses.
            OnItemLongClickListener listener = getOnItemLongClickListener();
            if (index >= 0 && listener != null) {
                int position = mLeftViewIndex + index;
                listener.onItemLongClick(HorizontalListView.this, getChildAt(index), position,
                        mAdapter.getItemId(position));
            }
        }
    }
}
