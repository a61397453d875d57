/*
 * Opens the detail screen for a tapped search result of SearchResultFragment_new, started for
 * result with REQUEST_CODE_PLAY so that the fragment's onActivityResult can sync the subscribe
 * flag.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchResultFragment_new fragment;

    SearchResultClickListener(SearchResultFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int position, long paramLong) {
        Intent intent = new Intent(fragment.getActivity(), PlayInfosActivity.class);
        // The position indexes fragment.playList directly, so that list must be in the adapter's
        // row order.
        PlayBean play = fragment.playList.get(position);
        intent.putExtra("play", play);   //必须是可序列化的，
        intent.putExtra("playType", "online");
        fragment.startActivityForResult(intent, SearchResultFragment_new.REQUEST_CODE_PLAY);
        // Set after the start call but before any result can arrive, since the result is delivered
        // later on the main thread.
        fragment.currentPlay = play;
    }
}
