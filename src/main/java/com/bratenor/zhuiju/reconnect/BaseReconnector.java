/*
 * Keeps the timeout and callback given to start in protected fields; subclasses that call
 * super.start() get both fields set.
 */
package com.bratenor.zhuiju.reconnect;

public abstract class BaseReconnector implements Reconnector {
    protected ReconnectCallback callback; // 回调
    protected long timeout;

    @Override
    public void start(long timeoutMs, ReconnectCallback callback) {
        this.callback = callback;
        this.timeout = timeoutMs;
    }
}
