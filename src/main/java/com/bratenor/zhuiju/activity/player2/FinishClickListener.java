/*
 * Calls finish on the controller's context object when the attached view is clicked.
 */
package com.bratenor.zhuiju.activity.player2;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final MediaController cObj;
	
	FinishClickListener(MediaController cObj){
		this.cObj = cObj;
	}
	
	@Override
	public void onClick(View v) {
		cObj.mContext.finish();
	}
}
