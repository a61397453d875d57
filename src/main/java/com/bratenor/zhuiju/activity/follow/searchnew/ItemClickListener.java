/*
 * Opens PlayInfosActivity for the tapped row of SearchReasultActivity's playList, passing the
 * PlayBean as a Serializable extra along with playType "online", and waits for a result under
 * request code 100.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;

import java.io.Serializable;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final SearchReasultActivity activity;

	ItemClickListener(SearchReasultActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent tologin = new Intent(activity,
				PlayInfosActivity.class);
		PlayBean play = activity.playList.get(position);
		tologin.putExtra("play", (Serializable) play);
		tologin.putExtra("playType", "online");
		activity.startActivityForResult(tologin, 100);
		// currentPlay holds the bean whose details were opened, and each tap replaces it.
		activity.currentPlay = play;
	}

}
