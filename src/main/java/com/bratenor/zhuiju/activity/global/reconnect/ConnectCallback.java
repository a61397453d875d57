/*
 * Callback that ReconnectHandler uses to report whether reconnecting to the saved Wi-Fi succeeded
 * or failed.
 */
package com.bratenor.zhuiju.activity.global.reconnect;

/**
 * 连接wifi后的回调
 */
public interface ConnectCallback {
    void onConnected();
    void onConnectFailed();



}
