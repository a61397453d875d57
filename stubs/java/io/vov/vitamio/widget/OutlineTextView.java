/*
 * Stand-in for Vitamio's io.vov.vitamio.widget.OutlineTextView (a TextView drawn with an
 * outline): a plain TextView. MediaController shows the seek target time in it while the seek
 * bar is dragged.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.TextView;

public class OutlineTextView extends TextView {

	public OutlineTextView(Context context) {
		super(context);
	}
}
