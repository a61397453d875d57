/*
 * Converts dp to pixels with the screen density, rounding half up: 3dp at density 1.5 gives 4.5
 * plus 0.5, truncated to 5.
 */
package com.bratenor.zhuiju.commonutil;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class DisplayUtil {

	/** dp 转 px，四舍五入 */
	public static int dipToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}
}
