/*
 * Decides one round of ConnectionTester's connect test. Any HTTP reply, whatever its body, posts
 * the connected code, and a transport failure posts the code that makes ConnectHandler retry after
 * a second or give up once past the timeout.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class TestConnectCallback extends RequestCallBack<String> {
        final ConnectionTester owner;

        TestConnectCallback(ConnectionTester owner) {
            this.owner = owner;
        }

        @Override
        public void onFailure(HttpException e, String s) {
            Log.d(ConnectionTester.TAG, "testConnect onFailure" + s);
            owner.handler.sendEmptyMessage(1);
        }

        @Override
        public void onSuccess(ResponseInfo<String> info) {
            String result = info.result;
            Log.d(ConnectionTester.TAG, "testConnect onSuccess" + result);
            owner.handler.sendEmptyMessage(0);
        }
    }
