/*
 * Begins a reconnect attempt with a timeout in milliseconds and a callback for the outcome.
 */
package com.bratenor.zhuiju.reconnect;

public interface Reconnector {

	void start(long timeoutMs, ReconnectCallback callback);
}
