/*
 * Adds touch-phase reporting on top of the paging of ParentFeatureCoverFlow. dispatchTouchEvent
 * sees each event before the pager handles it and notifies the listener of the phase. It then
 * passes the event on unchanged, so paging works as before. downX and dragStarted carry state from
 * a down event to the moves that follow it.
 */
package com.bratenor.zhuiju.customview.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The cover flow of the hot recommend header. Besides the pages of ParentFeatureCoverFlow it tells
 * an OnTouchStateListener when a finger touches it, starts dragging, lifts or is cancelled.
 */
public class FeatureCoverFlow extends ParentFeatureCoverFlow {

    public interface OnTouchStateListener {
        void onTouchDown();

        void onDragStart();

        void onTouchUp();

        void onTouchCancel();
    }

    /**
     * Distance in pixels a finger must move sideways before the movement counts as a drag, scaled
     * for the screen by the platform.
     */
    private final int touchSlop;
    private OnTouchStateListener onTouchStateListener;
    private float downX;
    private boolean dragStarted;

    public FeatureCoverFlow(Context context) {
        this(context, null);
    }

    public FeatureCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTouchStateListener(OnTouchStateListener listener) {
        this.onTouchStateListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no listener set nothing is tracked; downX and dragStarted keep whatever the last
        // tracked gesture left.
        if (onTouchStateListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    dragStarted = false;
                    onTouchStateListener.onTouchDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // onDragStart fires at most once per gesture. Only horizontal distance from
                    // the down point is measured, so a purely vertical move never counts.
                    if (!dragStarted && Math.abs(ev.getX() - downX) > touchSlop) {
                        dragStarted = true;
                        onTouchStateListener.onDragStart();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    onTouchStateListener.onTouchUp();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    onTouchStateListener.onTouchCancel();
                    break;
                default:
                    break;
            }
        }
        // Events reach the pager whether or not a listener exists, so this override neither
        // consumes nor blocks a touch.
        return super.dispatchTouchEvent(ev);
    }
}
