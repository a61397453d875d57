/*
 * Handles a click on a page button, where the view's id is the 1-based page number and each page
 * holds 25 videos. It scrolls the grid and leaves select mode. It then takes that page's slice of
 * allVideos as displayedVideos and hands it to the adapter, or shows a loading toast while no
 * adapter exists yet.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.view.View;

import com.bratenor.zhuiju.commonutil.ToastUtil;

class PageClickListener implements View.OnClickListener {
	final PlayVideosFragment	fragment;

	PageClickListener(final PlayVideosFragment playVideosFragment2) {
		this.fragment = playVideosFragment2;
	}

	@Override
	public void onClick(View v) {
		Integer index = (Integer) v.getTag();
		if (index < 25) {
			this.fragment.videosGrid.setSelection(1);
		} else if (this.fragment.adapter != null
				&& this.fragment.adapter.getCount() > index) {
			this.fragment.videosGrid.setSelection(index - 1);
		}

		int pageNum = v.getId();
		// Page 3 gives start 50 and end 75; with 60 videos in all, end is clamped to 60, so the
		// last page is shorter.
		int start = (pageNum - 1) * 25;
		int end = pageNum * 25;
		if (end > this.fragment.allVideos.size()) {
			end = this.fragment.allVideos.size();
		}
		this.fragment.exitSelectMode();
		this.fragment.displayedVideos = this.fragment.allVideos.subList(start,
				end);
		if (this.fragment.adapter == null) {
			ToastUtil.showShort("正在获取数据中...");
		} else {
			this.fragment.adapter.updateList(this.fragment.displayedVideos);
		}

	}
}
