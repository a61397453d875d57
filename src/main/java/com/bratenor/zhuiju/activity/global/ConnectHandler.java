/*
 * Drives ConnectionTester's polling loop on the Handler's thread. Each request is sent from here,
 * and each failure is retried one second later until the time since the tester's start exceeds its
 * timeout, at which point the listener hears onDisconnected. A success message calls onConnected
 * and ends the loop.
 */
package com.bratenor.zhuiju.activity.global;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

// Message codes are the private MSG_* values of ConnectionTester
class ConnectHandler extends Handler {
        final ConnectionTester owner;

        ConnectHandler(ConnectionTester owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(ConnectionTester.TAG, "msg.what " + msg.what);
            switch (msg.what) {
                case 0: // connected
                    owner.listener.onConnected();
                    break;
                case 2: // send test request
                    owner.sendTestRequest();
                    break;
                case 1: // test request failed
                    // lastCheckTime is only set when a check starts, so the limit counts the whole
                    // run, not one attempt. With the default 120000 ms, a failure 119 s in
                    // schedules another try, while one at 121 s gives up. The log shows whole
                    // seconds, here 120.
                    if (System.currentTimeMillis() - owner.lastCheckTime > owner.timeoutMillis) {
                        owner.listener.onDisconnected();
                        Log.d(ConnectionTester.TAG, "test connect 超过" + owner.timeoutMillis / ConnectionTester.ONE_SECOND_MS);
                    } else {
                        owner.handler.sendEmptyMessageDelayed(2,
                                ConnectionTester.ONE_SECOND_MS);
                    }
                    break;
                case 3: // send status request
                    owner.sendStatusRequest();
                    break;
                case 4: // status request failed
                    if (System.currentTimeMillis() - owner.lastCheckTime > owner.timeoutMillis) {
                        owner.listener.onDisconnected();
                        Log.d(ConnectionTester.TAG, "test connect 超过" + owner.timeoutMillis / ConnectionTester.ONE_SECOND_MS);
                    } else {
                        owner.handler.sendEmptyMessageDelayed(3,
                                ConnectionTester.ONE_SECOND_MS);
                    }
                    break;
            }
        }
    }
