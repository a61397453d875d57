/*
 * Two no-argument callbacks that WfiBroadcastReceiver's handler invokes: one for scan results, one
 * for connectivity changes.
 */
package com.bratenor.zhuiju.activity.initialize.receiver;

/**
 * 监听wifi相关事件接口
 */
public interface WifiEventListener {
    void onScanResults();
    void onConnectivityChanged();
}
