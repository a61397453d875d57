/*
 * Declares a start callback and a stop callback, both with no arguments and no result.
 */
package com.bratenor.zhuiju.activity.initialize.receiver;

/**
 * Wi-Fi状态
 */
public interface WifiStateListener {
    void onStart();
    void onStop();
}
