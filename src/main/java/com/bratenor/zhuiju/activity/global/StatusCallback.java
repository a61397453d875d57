/*
 * Decides one round of ConnectionTester's status check. A reply counts as connected only when the
 * status errorcode is OK and the first entry of data.storage has state ok, ignoring case. Every
 * other outcome, including transport errors, posts the retry-or-give-up code to the tester's
 * handler.
 */
package com.bratenor.zhuiju.activity.global;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class StatusCallback extends RequestCallBack<String> {
        final ConnectionTester owner;

        StatusCallback(ConnectionTester owner) {
            this.owner = owner;
        }

        @Override
        public void onFailure(HttpException e, String s) {
            Log.d(ConnectionTester.TAG, "testConnect onFailure" + s);
            owner.handler.sendEmptyMessage(4);
        }

        @Override
        public void onSuccess(ResponseInfo<String> info) {
            try {
                String result = info.result;
                Log.d(ConnectionTester.TAG, "onSuccess:" + result);
                JSONObject json = new JSONObject(result);
                JSONObject status = json.getJSONObject("status");
                if ("OK".equalsIgnoreCase(status.getString("errorcode"))) {
                    JSONObject dataJson = json.getJSONObject("data");
                    // An empty storage array makes getJSONObject(0) throw, which lands in the
                    // catch and counts as a failed round, the same as a missing field.
                    String state = dataJson.getJSONArray("storage").getJSONObject(0).getString("state");
                    System.out.println("=======state===" + state);
                    if ("ok".equalsIgnoreCase(state)) {
                        // Only a message is posted here; ConnectHandler calls the listener on its
                        // own thread.
                        owner.handler.sendEmptyMessage(0);
                    } else {
                        owner.handler.sendEmptyMessage(4);
                    }
                } else {
                    owner.handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
                owner.handler.sendEmptyMessage(4);
            }
        }
    }
