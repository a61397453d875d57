/*
 * Opens the play-details screen for a tapped list row, marking the play as online, and records
 * that play on the fragment as the current one.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;

class PlayItemClickListener implements AdapterView.OnItemClickListener {
    final PageFragmentNew fragment;

    PlayItemClickListener(PageFragmentNew f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), PlayInfosActivity.class);
        PlayBean play = (PlayBean) parent.getAdapter().getItem(position);
        // The header view has no item of its own: it shows headPlay.
        if (play == null) {
            play = fragment.headPlay;
        }
        intent.putExtra("play", play);
        intent.putExtra("playType", "online");
        // Request code 100 tags this launch in the fragment's result callback; currentPlay then
        // keeps the play that was opened.
        fragment.startActivityForResult(intent, 100);
        fragment.currentPlay = play;
    }

}
