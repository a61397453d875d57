package com.bratenor.zhuiju.activity.newui;

/**
 * Callbacks covering the stages of a content load, from start to completion.
 */
public interface ContentChangeListener {
	void onLoadStart();
	void onLoadSuccess();
	void onLoadFail();
	void onLoadCancel();
	void onLoadComplete();
}
