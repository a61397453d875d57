/*
 * Orders VideoBeans ascending by getVideoseq using subtraction; e.g. seqs 2 and 7 give -5, which
 * puts 2 first. It is a raw Comparator, so any element that is not a VideoBean throws
 * ClassCastException.
 */
package com.bratenor.zhuiju.activity.follow;

import com.bratenor.zhuiju.activity.follow.bean.VideoBean;

import java.util.Comparator;

class VideoSeqComparator implements Comparator {
    final FollowFragment fragment;

    VideoSeqComparator(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareVideoSeq((VideoBean) o1, (VideoBean) o2);
    }

    public int compareVideoSeq(VideoBean video1, VideoBean video2) {
        return video1.getVideoseq() - video2.getVideoseq();
    }
}
