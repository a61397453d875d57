/*
 * Leaves edit mode on the local video list. It puts the footer back, unchecks every video, shows
 * the editor bar in place of the control bar, resets the select-all icon, clears editMode and
 * redraws the list.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.view.View;

import com.bratenor.zhuiju.R;

// 取消编辑事件
class CancelEditClickListener implements View.OnClickListener {
    final LocalFragment fragment;

    CancelEditClickListener(final LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 恢复footview
        fragment.listView.addFooterView(fragment.footerView);

        // 恢复数据
        for (int i = 0; i < fragment.videoList.size(); i++) {
            fragment.videoList.get(i).setChecked(false);
        }
        fragment.controlLayout.setVisibility(View.GONE);
        fragment.editorLayout.setVisibility(View.VISIBLE);
        fragment.selectAllIcon
                .setBackgroundResource(R.drawable.download_selectall_unchecked);
        // editMode is cleared before the adapter is notified, so the redraw sees the fragment out
        // of edit mode.
        fragment.editMode = false;
        fragment.adapter.notifyDataSetChanged();
    }

}
