/*
 * Listener for a state that is either inactive (1) or active (2), with an optional message sent
 * alongside the change.
 */
package com.bratenor.zhuiju.activity.global.callback;

public interface StateListener {

	public static final int STATE_INACTIVE = 1;
	public static final int STATE_ACTIVE = 2;

	public void onStateChanged(int state);

	public void onStateChangedWithMessage(int state, String message);

}
