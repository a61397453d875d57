/*
 * Orders PlayBeans by getTempName using String.compareTo, which compares strings by character
 * code. It is a raw Comparator, so any element that is not a PlayBean throws ClassCastException.
 */
package com.bratenor.zhuiju.activity.follow;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;

import java.util.Comparator;

class PlayNameComparator implements Comparator {
    final FollowFragment fragment;

    PlayNameComparator(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePlayName((PlayBean) o1, (PlayBean) o2);
    }

    public int comparePlayName(PlayBean play1, PlayBean play2) {
        return play1.getTempName().compareTo(play2.getTempName());
    }
}
