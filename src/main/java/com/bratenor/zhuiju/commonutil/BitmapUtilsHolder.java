/*
 * Lazily creates one shared xUtils BitmapUtils on the first request and returns that same instance
 * afterwards; the context given on the first call is the one used to build it.
 */
package com.bratenor.zhuiju.commonutil;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * BitmapUtils 工具类
 * 
 * 
 */
public class BitmapUtilsHolder {
	private static BitmapUtils bitmapUtils;

	private BitmapUtilsHolder() {
	}

	public static BitmapUtils getBitmapUtils(Context context) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context);
		}
		return bitmapUtils;
	}
}
