/*
 * Orders OnlineVideoBean objects by episode sequence, reading the fragment's playBean category on
 * every comparison: category 5 sorts descending and all others ascending.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import com.bratenor.zhuiju.activity.follow.bean.OnlineVideoBean;

import java.util.Comparator;

class VideoSeqComparator2 implements Comparator {
	final PlayVideosFragment	fragment;

	VideoSeqComparator2(final PlayVideosFragment playVideosFragment) {
		this.fragment = playVideosFragment;
	}

	@Override
	public int compare(Object o1, Object o2) {

		return this.compareVideoSeq((OnlineVideoBean) o1,
				(OnlineVideoBean) o2);
	}

	public int compareVideoSeq(OnlineVideoBean v1, OnlineVideoBean v2) {
		//分类5按集数倒序，其余正序
		if (this.fragment.playBean.getCategoryId() == 5) {
			// The sign of the difference decides the order: with seqs 3 and 7, category 5 returns
			// 4, so 7 sorts first.
			return v2.getVideoseq() - v1.getVideoseq();
		}
		return v1.getVideoseq() - v2.getVideoseq();
	}
}
