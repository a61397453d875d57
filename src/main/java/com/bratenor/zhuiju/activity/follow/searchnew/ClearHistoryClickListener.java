/*
 * Forwards a click to the history fragment's refreshHistory method; the listener keeps no state
 * beyond that fragment reference.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener{

    final HistoryWordFragment fragment;

    ClearHistoryClickListener(HistoryWordFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshHistory();
    }
}
