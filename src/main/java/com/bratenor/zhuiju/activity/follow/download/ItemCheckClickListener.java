/*
 * Flips the chosen flag of one item and swaps the clicked view between the checked and unchecked
 * drawables. It then refreshes the adapter, the delete button and the select-all state.
 */
package com.bratenor.zhuiju.activity.follow.download;

import android.view.View;

import com.bratenor.zhuiju.R;

class ItemCheckClickListener implements View.OnClickListener {

	final DownloadActivityNewUE.DownloadListAdapter adapter;
	/**
	 * The index is fixed when the listener is built and points into adapter.videos as it was at
	 * that time.
	 */
	final int position;

	ItemCheckClickListener(DownloadActivityNewUE.DownloadListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.videos.get(position)
				.setChoosed(!adapter.videos
						.get(position).isChoosed());
		if (adapter.videos.get(position).isChoosed()) {
			v.setBackgroundResource(R.drawable.download_item_checked);
		} else {
			v.setBackgroundResource(R.drawable.download_item_unchecked);
		}
		adapter.activity.adapter.notifyDataSetChanged();
		adapter.activity.updateDeleteButton();
		adapter.activity.refreshSelectAllState();
	}
}
