/*
 * Draws a ring gauge whose filled arc is proportional to a stored progress value. setProgress
 * clamps the value and setCricleProgressColor changes the arc colour; both request a redraw with
 * postInvalidate, which may be called off the UI thread. onDraw works out stroke width and radius
 * from the current size on every draw, reusing one Paint and one RectF.
 */
package com.bratenor.zhuiju.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows a progress from 0 to 100: a grey circle with an arc over it from the top,
 * clockwise, in the progress colour.
 */
public class RoundProgressBar extends View {
    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int circleColor = Color.LTGRAY;
    private int progressColor = Color.rgb(3, 169, 244);
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public int getProgress() {
        return progress;
    }

    /** Values outside 0..100 are held at the nearest end. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    public void setCricleProgressColor(int color) {
        this.progressColor = color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stroke is a sixteenth of the shorter side, at least 4 px: a 200x120 view gets 120 / 16 =
        // 7.5 px.
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 16f);
        // Half the stroke comes off the radius so the ring's outer edge meets the shorter side
        // instead of being clipped: 60 - 3.75 = 56.25 in the example above.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(stroke);

        paint.setColor(circleColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(progressColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep starts at -90 degrees, the top, and grows with progress: 25 gives 360 * 25 /
        // 100 = 90 degrees, a quarter turn. The false flag draws an open arc, not a pie wedge.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
    }
}
