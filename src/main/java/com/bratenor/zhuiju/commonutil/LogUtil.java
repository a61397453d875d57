/*
 * Static pass-throughs to android.util.Log with several aliases per level; each call forwards tag
 * and message unchanged, with no filtering, formatting or throwable parameter.
 */
package com.bratenor.zhuiju.commonutil;

import android.util.Log;

/**
 * 日志工具，转给 android.util.Log：d/debug/log 为 debug 级，i/info 为 info 级，error 为 error 级。
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
