/*
 * Clears stored search history through the fragment's listener, then posts what 4 so the handler
 * removes the history word views.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.os.Message;

class HistoryClearRunnable implements Runnable{

    final HistoryWordFragment fragment;

    HistoryClearRunnable(HistoryWordFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.listener.clearWords();
        Message msg = fragment.handler.obtainMessage(4);
        fragment.handler.sendMessage(msg);
    }
}
