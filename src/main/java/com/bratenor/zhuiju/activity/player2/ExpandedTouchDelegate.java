/*
 * Forwards touches on an owner view to a target view when they fall inside a rectangle derived
 * from the owner's hit rectangle. That rectangle is recomputed at each touch event, but only when
 * the owner's hit rectangle has changed, by multiplying the fractional expansion values by the
 * owner's width and height. A down inside it claims the touch stream. Claimed moves and ups inside
 * the rectangle, and claimed cancels, are moved to the target's centre. Claimed moves and ups
 * outside go to (-1, -1).
 */
package com.bratenor.zhuiju.activity.player2;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

public class ExpandedTouchDelegate extends TouchDelegate {
    private Rect hitRect = new Rect(); // Hit rectangle of the view
    private Rect lastHitRect = new Rect(); // Last hit rectangle of the view
    private Rect expandedRect = new Rect(); // Expanded hit rectangle

    private View owner; // View that defined the hit rectangle
    private View target; // View to delegate the touch events to
    private RectF expansion; // Expansion values
    /**
     * Set by a down inside the expanded rectangle and cleared only by a cancel; it decides whether
     * later move, up and cancel events are forwarded.
     */
    private boolean touchActive;



    public ExpandedTouchDelegate(View owner, View target, RectF expansion) {
        // The empty bounds given to the base class play no part in this class's touch handling,
        // which computes its own rectangle.
        super(new Rect(0, 0, 0, 0), target);
        this.owner = owner;
        this.target = target;
        this.expansion = expansion;
    }



    /**
     * Installs a new delegate on the owner, replacing any touch delegate the owner already had.
     */
    public static void attach(View owner, View target, RectF expansion) {
        owner.setTouchDelegate(new ExpandedTouchDelegate(owner, target, expansion));
    }



    private void updateHitRect() {
        owner.getHitRect(hitRect);

        // Comparing with the cached rectangle skips recomputation when the owner's bounds are
        // unchanged. Example: a 200x100 hit rectangle with expansion (-0.5, -0.5, 1.5, 1.5) yields
        // expanded bounds (-100, -50, 300, 150).
        if (!hitRect.equals(lastHitRect)) {
            lastHitRect.set(hitRect);

            int width = lastHitRect.width();
            int height = lastHitRect.height();

            // Casting to int truncates toward zero, so any fractional pixel is dropped.
            expandedRect.left = (int) (expansion.left * width);
            expandedRect.top = (int) (expansion.top * height);
            expandedRect.right = (int) (expansion.right * width);
            expandedRect.bottom = (int) (expansion.bottom * height);
        }
    }



    /** {@inheritDoc} */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        updateHitRect();

        Rect r = expandedRect;
        View v = target;

        // Coordinates are truncated to whole pixels before the containment test.
        int x = (int) event.getX();
        int y = (int) event.getY();

        boolean handle = false;
        boolean contains = true;

        // Raw getAction is switched on, so actions other than the four listed, including
        // multi-pointer actions that carry a pointer index, match no case and return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (r.contains(x, y)) {
                    touchActive = true;
                    handle = true;
                    contains = true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                handle = touchActive;
                touchActive = false;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                handle = touchActive;
                // A claimed move or up outside the rectangle is still forwarded, but at (-1, -1),
                // so the target sees the pointer outside its bounds.
                contains = (handle && r.contains(x, y));
                break;
        }

        if (handle) {
            if (contains) {
                // Moving the event to the target's centre makes the target treat it as a touch on
                // itself, wherever it landed in the expanded area; this changes the event object
                // passed in.
                event.setLocation(target.getWidth() / 2, target.getHeight() / 2);
            } else {
                event.setLocation(-1, -1);
            }

            return v.dispatchTouchEvent(event);
        }

        return false;
    }
}
