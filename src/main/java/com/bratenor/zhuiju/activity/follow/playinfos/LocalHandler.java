/*
 * Applies results for LocalFragment on the handler's thread, switching on msg.what: -100 carries
 * the loaded videos and -101 a failed load. 0 carries the list of videos the server deleted and 1
 * a failed delete. A load keeps only videos whose state is "complete", stamps them with the
 * fragment's playid, refills videoList, applies play progress, sorts it and ends the
 * pull-to-refresh. A delete removes the confirmed videos, updates the adapter, shows the editor
 * bar once the list is empty, and records the batch on PlayInfosActivity.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class LocalHandler extends Handler {
    final LocalFragment fragment;

    LocalHandler(final LocalFragment fragment) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so this
        // object must be built on a thread that has one.
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        Log.d(LocalFragment.TAG, "msg.what:" + msg.what);
        switch (msg.what) {
        case -100:
            List<VideoBean> loadVideos = (List<VideoBean>) msg.obj;
            List<VideoBean> videos = new ArrayList<VideoBean>();
            for (VideoBean video : loadVideos) {
                // Videos whose state is anything other than "complete" are dropped and are not
                // stamped with the playid.
                if ("complete".equals(video.getState())) {
                    videos.add(video);
                    video.setPlayid(fragment.playBean.getPlayid());
                }
            }
            // Refills the existing videoList in place rather than replacing the reference, so
            // anything holding that list sees the new contents.
            fragment.videoList.clear();
            fragment.videoList.addAll(videos);
            fragment.applyPlayProgress(fragment.videoList);
            fragment.sortVideos(fragment.videoList);
            // Only this branch checks adapter for null before notifying; the delete branch calls
            // it directly.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.videoListView.onRefreshComplete();
            break;
        case -101:
            fragment.videoListView.onRefreshComplete();
            break;
        case 0:
            List<VideoBean> videoBeans = (List<VideoBean>) msg.obj;
            if (videoBeans != null && videoBeans.size() > 0) {
                for (int i = 0; i < videoBeans.size(); i++) {
                    // remove relies on VideoBean equality; an entry not found in the list is
                    // simply skipped.
                    fragment.videoList.remove(videoBeans.get(i));
                }
                Log.d(LocalFragment.TAG, "videos size:"
                        + fragment.videoList.size());
                fragment.adapter.setData(fragment.videoList);
                // 当删除到没有数据时，就自动退出编辑模式
                if (fragment.videoList.size() == 0) {
                    fragment.controlLayout.setVisibility(View.GONE);
                    fragment.editorLayout.setVisibility(View.VISIBLE);
                }

                ToastUtil.showLong("删除成功");
                // 记录删除的视频
                if (fragment.isAdded()
                        && fragment.getActivity() instanceof PlayInfosActivity) {
                    PlayInfosActivity activity = (PlayInfosActivity) fragment
                            .getActivity();
                    // The activity's list is cleared before adding, so it holds only the most
                    // recent deleted batch.
                    activity.getDeletedVideos().clear();
                    activity.getDeletedVideos().addAll(videoBeans);
                }
            } else {
                ToastUtil.showLong("删除失败");
            }
            break;
        case 1:
            ToastUtil.showLong("删除失败");
            break;
        }
    }
}
