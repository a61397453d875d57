/*
 * Outcome of a reconnect attempt, reported as either a successful reconnect or a timeout.
 */
package com.bratenor.zhuiju.reconnect;

public interface ReconnectCallback {
	void onReconnected();

	void onReconnectTimeout();
}
