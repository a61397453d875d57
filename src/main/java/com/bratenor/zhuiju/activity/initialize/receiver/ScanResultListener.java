/*
 * Declares a single callback, onScan, with no arguments and no result.
 */
package com.bratenor.zhuiju.activity.initialize.receiver;

/**
 * 扫描局域网内wifi网络
 */
public interface ScanResultListener {
    void onScan();
}
