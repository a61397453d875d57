/*
 * Orders VideoBean objects by ascending videoseq, for sorting the local video list.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import com.bratenor.zhuiju.activity.follow.bean.VideoBean;

import java.util.Comparator;

// 视频的序号比较器
class VideoSeqComparator implements Comparator {
    final LocalFragment fragment;

    VideoSeqComparator(final LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Casts both arguments, so the list being sorted must hold only VideoBean objects or a
        // ClassCastException is thrown.
        return compareVideoSeq((VideoBean) lhs, (VideoBean) rhs);
    }

    // 正序显示
    public int compareVideoSeq(VideoBean v1, VideoBean v2) {
        // Example: seq 3 compared with seq 5 gives -2, so seq 3 sorts first.
        return v1.getVideoseq() - v2.getVideoseq();
    }

}
