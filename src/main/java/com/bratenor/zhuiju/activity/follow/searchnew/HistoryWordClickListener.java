/*
 * Click listener bound to one history word: each instance keeps its word and, on click, logs it
 * and passes it to the fragment's onWordClick.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.util.Log;
import android.view.View;

class HistoryWordClickListener implements View.OnClickListener {

    final String word;
    final HistoryWordFragment fragment;

    HistoryWordClickListener(HistoryWordFragment fragment,
                                    String word){

        this.fragment = fragment;
        this.word = word;
    }

    @Override
    public void onClick(View v) {

        Log.d(HistoryWordFragment.TAG,"onClick:"+ word);
        fragment.onWordClick(word);
    }
}
