/*
 * On click, shows the controls for three seconds and takes a snapshot, disabling the snapshot
 * button before the player's snapshot call and enabling it again once the call returns.
 */
package com.bratenor.zhuiju.activity.player2;

import android.view.View;

class SnapshotClickListener implements View.OnClickListener {
	final MediaController cObj;
	SnapshotClickListener(MediaController cObj){
		this.cObj = cObj;
	}
	
	@Override
	public void onClick(View v) {
		cObj.show(3000);
		cObj.ctr_snapshot_ib.setEnabled(false);
		cObj.mPlayer.snapshot();
		cObj.ctr_snapshot_ib.setEnabled(true);
	}

}
