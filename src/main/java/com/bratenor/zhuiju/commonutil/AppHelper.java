/*
 * Keeps one application Context in an eagerly built singleton; getContext returns null until init
 * runs, and init stores the passed context's application context.
 */
package com.bratenor.zhuiju.commonutil;

import android.content.Context;

/**
 * 保存应用 Context，供拿不到 Context 的单例（如 WifiFunction）使用。MyApp.onCreate 最先调用 init。
 */
public class AppHelper {

	private static final AppHelper instance = new AppHelper();

	private Context context;

	private AppHelper() {
	}

	public static AppHelper getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}
}
