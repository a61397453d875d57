/*
 * Toggles every video in LocalFragment's list between all checked and all unchecked, then redraws
 * the list and swaps the select-all icon. The direction follows the allSelected flag alone, not
 * the current checks. LocalItemClickListener and CancelEditClickListener change the icon but not
 * this flag.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.view.View;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;

// 全选按钮点击事件
class SelectAllClickListener implements View.OnClickListener {
    final LocalFragment fragment;

    SelectAllClickListener(final LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Example: if allSelected is true, one click unchecks all videos and sets allSelected to
        // false, whatever was checked before.
        if (fragment.allSelected) {
            // 取消选择全部
            for (int i = 0; i < fragment.videoList.size(); i++) {
                VideoBean video = fragment.videoList.get(i);
                video.setChecked(false);
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.allSelected = false;
            fragment.selectAllIcon
                    .setBackgroundResource(R.drawable.download_selectall_unchecked);
        } else {
            // 全部选择
            for (int i = 0; i < fragment.videoList.size(); i++) {
                VideoBean video = fragment.videoList.get(i);
                video.setChecked(true);
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.allSelected = true;
            fragment.selectAllIcon
                    .setBackgroundResource(R.drawable.download_selectall_checked);
        }
    }

}
