/*
 * Receives suggestion-word results for the search activity on the handler's thread; only what 0
 * has a case, so what 1 and any other code is just logged.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.activity.follow.bean.FuzzyWordBean;

import java.util.List;

class SearchHandler extends Handler{

    final SearchActivity_new activity;

    SearchHandler(SearchActivity_new activity){

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Log.d(SearchActivity_new.TAG, "MSG:what:" + msg.what);
        switch (msg.what) {
            case 0:{

                List<FuzzyWordBean> data = (List<FuzzyWordBean>) msg.obj;
                // A null or empty list is re-queued as what 1, which reaches this same switch and
                // ends without a matching case.
                if (data == null || data.size() == 0) {
                    activity.handler.sendEmptyMessage(1);
                    return;
                }

                if (activity.resumed) {
                    activity.showFuzzyWords(data);
                }
            }
            break;
        }
    }
}
