/*
 * Keeps an image-view matrix that scales the drawable to cover the content area and pins it to the
 * top edge. updateMatrix runs again whenever the frame changes or a new drawable or resource is
 * set, since the scale depends on both the view size and the drawable's own size. It returns
 * without changes when either size is unknown or zero.
 */
package com.bratenor.zhuiju.customview.cropimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that scales its picture to fill the view and crops what is left over from the
 * bottom (and evenly from both sides), so the top of the picture always shows.
 */
public class ImageViewTopCrop extends ImageView {

    public ImageViewTopCrop(Context context) {
        this(context, null);
    }

    public ImageViewTopCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw through the matrix built in updateMatrix instead of its own
        // scaling.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The frame is applied first so updateMatrix sees the new width and height.
        boolean changed = super.setFrame(l, t, r, b);
        updateMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // The larger ratio makes the picture cover both directions: a 400x200 picture in a 200x200
        // area gives max(0.5, 1.0) = 1.0, so it stays 400 wide.
        float scale = Math.max((float) viewWidth / dw, (float) viewHeight / dh);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centres horizontally with no vertical offset: in that example (200 - 400) / 2 = -100, so
        // 100 px hang off each side, and any extra height hangs off the bottom.
        matrix.postTranslate((viewWidth - dw * scale) / 2f, 0);
        setImageMatrix(matrix);
    }
}
