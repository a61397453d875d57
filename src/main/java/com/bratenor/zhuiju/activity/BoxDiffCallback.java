/*
 * SN-fetch callback that ActivityHandler builds for message 30000; when the fetched box SN differs
 * from the previous one, it logs and shows a short toast.
 */
package com.bratenor.zhuiju.activity;

import android.util.Log;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.global.SnFetcher;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class BoxDiffCallback extends SnFetcher.SnCallback {

	final BaseFragmentActivity.ActivityHandler handler;

	BoxDiffCallback(BaseFragmentActivity.ActivityHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onSnDiffWithPrevious() {
		Log.d(BaseFragmentActivity.TAG, "onGetSnDiffWithPrevious");
		ToastUtil.showShort(R.string.diff_box_connect);
	}

}
