/*
 * Draws a level bar. A translucent white rectangle covers the whole view, and a solid white
 * rectangle rises from the bottom by the stored fraction. Each setProgress stores the clamped
 * value and requests a redraw.
 */
package com.bratenor.zhuiju.activity.player2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 音量指示条：竖直方向，从底部向上填充当前音量占最大音量的比例。
 */
public class VolumeProgressView extends View {

	private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 0 到 1 */
	private float progress;

	public VolumeProgressView(Context context) {
		this(context, null);
	}

	public VolumeProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backPaint.setColor(Color.argb(0x66, 0xff, 0xff, 0xff));
		frontPaint.setColor(Color.WHITE);
	}

	/**
	 * Values outside 0 to 1 are clamped, so 1.2 fills the bar and -0.1 empties it.
	 */
	public void setProgress(float progress) {
		if (progress < 0f) {
			progress = 0f;
		} else if (progress > 1f) {
			progress = 1f;
		}
		this.progress = progress;
		// invalidate schedules onDraw, so the new level appears on the next frame.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		canvas.drawRect(0, 0, width, height, backPaint);
		// The fill's top edge is height minus height times progress. With a height of 200 and
		// progress 0.25, the white part runs from 150 to 200, and with progress 0 it is empty.
		canvas.drawRect(0, height - height * progress, width, height, frontPaint);
	}
}
