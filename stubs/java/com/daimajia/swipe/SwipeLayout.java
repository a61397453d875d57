/*
 * Small replacement for AndroidSwipeLayout's com.daimajia.swipe.SwipeLayout, with only the members
 * this app calls. A FrameLayout whose last child is the surface (the row content) and whose drag
 * view, registered with addDrag, lies under it on the given edge. Swiping the surface away from that
 * edge (leftwards for Right) opens the layout: the drag view shows and the surface moves aside by
 * its width. Swiping back, or close(), hides it again. setSwipeEnabled(false) stops swiping.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

	/**
	 * Only Right exists here; the library's DragEdge also has Left, Top and Bottom.
	 */
	public enum DragEdge {
		Right
	}

	private final int touchSlop;
	private View dragView;
	private boolean swipeEnabled = true;
	private boolean open;
	private float downX;
	private float downY;
	private boolean swiping;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Puts child, one of this layout's children, on the edge; it shows only while open. */
	public void addDrag(DragEdge edge, View child) {
		// The edge argument is ignored here and the view always goes right, unlike the library,
		// which uses the given edge.
		dragView = child;
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) params).gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			child.setLayoutParams(params);
		}
		child.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
	}

	/** The row content: the last child. */
	public View getSurfaceView() {
		return getChildAt(getChildCount() - 1);
	}

	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	private void open() {
		if (dragView == null) {
			return;
		}
		open = true;
		dragView.setVisibility(View.VISIBLE);
		getSurfaceView().setTranslationX(-dragView.getWidth());
	}

	public void close() {
		open = false;
		if (dragView != null) {
			dragView.setVisibility(View.INVISIBLE);
		}
		getSurfaceView().setTranslationX(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!swipeEnabled || dragView == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
					swiping = true;
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swipeEnabled || dragView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				return true;
			case MotionEvent.ACTION_UP:
				float dx = ev.getX() - downX;
				if (dx < -touchSlop) {
					open();
				} else if (dx > touchSlop) {
					close();
				}
				swiping = false;
				return true;
			case MotionEvent.ACTION_CANCEL:
				swiping = false;
				return true;
		}
		return true;
	}
}
