/*
 * Gathers the checked videos of the LocalFragment and passes them, with the fragment's playBean,
 * to removeVideos. When nothing is checked it shows a toast asking the user to tick episodes and
 * makes no removeVideos call.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.view.View;

import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

// 删除按钮点击事件
class DeleteClickListener implements View.OnClickListener {
    final LocalFragment fragment;

    DeleteClickListener(final LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // 收集勾选的剧集
        List<VideoBean> removeVideos = new ArrayList<VideoBean>();
        for (int i = 0; i < fragment.videoList.size(); i++) {
            if (fragment.videoList.get(i).isChecked()) {
                removeVideos.add(fragment.videoList.get(i));
            }
        }
        if (removeVideos.size() < 1) {
            ToastUtil.showLong("请勾选要删除的剧集");
        } else {
            fragment.removeVideos(fragment.playBean, removeVideos);
        }
    }

}
