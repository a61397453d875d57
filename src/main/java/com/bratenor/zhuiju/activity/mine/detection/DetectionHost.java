/*
 * Defines what the detection fragments need from their activity: swapping the bottom fragment,
 * restarting detection, and reporting the overall state index.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.support.v4.app.Fragment;

public interface DetectionHost {
	String PROBLEMS_KEY = "problems";
	String RESULT_BEAN_KEY = "result_bean";
	String WHOLE_STATE_KEY = "whole_state";

	public void showFragment(Fragment fragment);

	public void retryDetection();

	public int getStateIndex();
}
