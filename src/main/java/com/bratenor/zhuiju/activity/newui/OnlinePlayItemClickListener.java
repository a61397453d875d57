/*
 * Opens the detail screen for a tapped play in the online grid, passing the PlayBean and playType
 * "online", and starts it for a result with request code 100. The tapped play is kept in
 * selectedPlay once the activity has been started.
 */
package com.bratenor.zhuiju.activity.newui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;

class OnlinePlayItemClickListener implements AdapterView.OnItemClickListener {
	final OnlinePlaysInfoFragmentNewUE fragment;

	OnlinePlayItemClickListener(OnlinePlaysInfoFragmentNewUE fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), PlayInfosActivity.class);
		PlayBean bean = fragment.plays.get(position);
		intent.putExtra("play", bean);
		intent.putExtra("playType", "online");
		fragment.startActivityForResult(intent, 100);

		fragment.selectedPlay = bean;
	}
	
}
