/*
 * Handles taps on the local video list, first stamping the tapped video with the fragment's
 * playid. In edit mode a tap toggles the video's checked flag, redraws the list and sets the
 * select-all icon to match whether every video is checked. Otherwise it clears the video's
 * local-cache flag and starts the player on that video.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.view.View;
import android.widget.AdapterView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.activity.global.VideoPlayUtils;

// 子项的点击事件
class LocalItemClickListener implements AdapterView.OnItemClickListener {
    final LocalFragment fragment;

    LocalItemClickListener(final LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoBean video = (VideoBean) parent.getAdapter().getItem(position);
        // A null item from the adapter is ignored.
        if (video != null) {
            video.setPlayid(fragment.playBean.getPlayid());
            if (fragment.editMode) {
                video.setChecked(!video.isChecked());
                fragment.adapter.notifyDataSetChanged();
                // The icon follows allChecked, but the fragment's allSelected flag used by
                // SelectAllClickListener is not updated here.
                if (fragment.allChecked(fragment.videoList)) {
                    fragment.selectAllIcon
                            .setBackgroundResource(R.drawable.download_selectall_checked);
                } else {
                    fragment.selectAllIcon
                            .setBackgroundResource(R.drawable.download_selectall_unchecked);
                }
            } else {
                video.setCacheLocal(false);
                // The index comes from indexOf in videoList, not from the click position, so it
                // always refers to the list passed to the player.
                VideoPlayUtils.startPlayer(fragment.getActivity(), 0
                        ,fragment.videoList.indexOf(video), fragment.videoList);
            }
        }
    }

}
