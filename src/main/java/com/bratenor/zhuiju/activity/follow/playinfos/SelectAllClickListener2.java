/*
 * Toggles "select all" for the videos on the current page. When every video in allVideos is
 * already downloaded, it clears allChosen, resets the image and tells the user there is nothing to
 * download. Otherwise it flips allChosen. Selecting checks only the displayed videos not yet
 * downloaded, and deselecting unchecks every displayed one. In both cases the adapter redraws and
 * the image is swapped to match.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.view.View;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class SelectAllClickListener2 implements View.OnClickListener {
	final PlayVideosFragment fragment;

	SelectAllClickListener2(final PlayVideosFragment playVideosFragment) {
		this.fragment = playVideosFragment;
	}

	@Override
	public void onClick(View v) {
		if (this.fragment.allDownloaded(this.fragment.allVideos)) {
			//该专辑所有视频均已下载完毕
			this.fragment.allChosen = false;
			this.fragment.chooseAllImage.setBackgroundResource(R.drawable.download_selectall_unchecked);
			ToastUtil.showLong("没有需要下载的视频");
		} else {
			if (this.fragment.allChosen) {
				//已全选
				for (int i = 0; i < this.fragment.displayedVideos.size();
						i++) {
					this.fragment.displayedVideos.get(i)
							.setChoosed(false);
				}
				this.fragment.adapter.notifyDataSetChanged();
				this.fragment.allChosen = false;
				this.fragment.chooseAllImage
						.setBackgroundResource(R.drawable.download_selectall_unchecked);
			} else {
				//未全选状态
				for (int i = 0; i < this.fragment.displayedVideos.size();
						i++) {
					// Downloaded videos are unchecked explicitly, so a choice made on them earlier
					// does not survive select-all.
					if (!this.fragment.displayedVideos
							.get(i).isDownloaded()) {
						this.fragment.displayedVideos.get(i)
								.setChoosed(true);
					} else {
						this.fragment.displayedVideos.get(i)
								.setChoosed(false);
					}
				}
				this.fragment.adapter.notifyDataSetChanged();
				this.fragment.allChosen = true;
				this.fragment.chooseAllImage
						.setBackgroundResource(R.drawable.download_selectall_checked);

			}


		}

	}
}
