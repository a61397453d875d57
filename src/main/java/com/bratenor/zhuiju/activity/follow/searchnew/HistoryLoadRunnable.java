/*
 * Reads saved search words through the fragment's listener and posts them as what 0 to the
 * fragment's handler, which shows them or, for a null or empty list, hides the history section.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.os.Message;

import com.bratenor.zhuiju.activity.follow.bean.db.SearchWordBean;

import java.util.List;

class HistoryLoadRunnable implements Runnable{

    final HistoryWordFragment fragment;

    HistoryLoadRunnable(HistoryWordFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void run() {

        List<SearchWordBean> historyWords = fragment.listener.loadWords();
        Message msg = fragment.handler.obtainMessage(0, historyWords);
        fragment.handler.sendMessage(msg);
    }
}
