/*
 * Turns ApiRequester's result codes into UI work on the thread that built the requester. Either
 * code closes the loading dialog when a context exists, and a failure also hands its text to the
 * requester's callback.
 */
package com.bratenor.zhuiju.activity.global;

import android.os.Handler;
import android.os.Message;

class ApiHandler extends Handler {
        final ApiRequester owner;

        ApiHandler(ApiRequester owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ApiRequester.MSG_OK:
                    if (owner.context != null) {
                        owner.loadingDialog.dismiss();
                    }
                    break;
                case ApiRequester.MSG_FAIL:
                    if (owner.context != null) {
                        owner.loadingDialog.dismiss();
                    }
                    // msg.obj must hold a String or null, otherwise the cast throws.
                    owner.callback.onFailure((String)msg.obj);
            }
        }
    }
