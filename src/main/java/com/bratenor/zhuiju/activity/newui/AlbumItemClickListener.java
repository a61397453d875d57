/*
 * Click handler for the album cover flow. It appends the first hot group's special id and the
 * clicked play id to two comma-separated count strings in PrefsHelper, then asks the fragment to
 * load that play's detail. The same wrapped index picks the play id and is passed to
 * requestPlayDetail, so the stored id and the request match.
 */
package com.bratenor.zhuiju.activity.newui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bratenor.zhuiju.commonutil.PrefsHelper;

/**
 * 点击进入专辑详情
 *
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final HotRecommendFragment fragment;
    AlbumItemClickListener(HotRecommendFragment fragment){
        this.fragment = fragment;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Log.d(fragment.TAG, fragment.coverFlow.getSelectedItemPosition() + "");
        // An empty stored string gets the bare id, and any later id is joined with a comma. For
        // example "" becomes "12" and then "12,34". The play_times string below builds up the same
        // way.
        StringBuilder sb = new StringBuilder(PrefsHelper.getCountText("album_times"));
        if (sb.length() > 0) {
            sb.append("," + fragment.hotGroups.get(0).getSpecialid());
        } else {
            sb.append(fragment.hotGroups.get(0).getSpecialid());
        }
        PrefsHelper.setCountText("album_times", sb.toString());
        StringBuilder sbpa = new StringBuilder(PrefsHelper.getCountText("play_times"));
        if (sbpa.length() > 0) {
            // The cover flow position is wrapped by the size of playBeans, so playBeans must not
            // be empty. With 5 beans, position 7 selects play 2.
            sbpa.append(","
                    + fragment.hotGroups.get(0).getPlayList()
                    .get(position % fragment.playBeans.size()).getPlayid());
        } else {
            sbpa.append(fragment.hotGroups.get(0).getPlayList()
                    .get(position % fragment.playBeans.size()).getPlayid());
        }
        PrefsHelper.setCountText("play_times", sbpa.toString());
        fragment.requestPlayDetail(fragment.hotGroups, position % fragment.playBeans.size());
    }
}
