/*
 * List item handler that sends a tapped WifiBean that is not yet connected to
 * GuideSecondIndexFragment's handler as message 100 with the bean in obj, and only shows a toast
 * when the tapped network is already connected.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class WifiItemClickListener implements AdapterView.OnItemClickListener {

	WifiItemClickListener(GuideSecondIndexFragment context) {
	    this.fragment = context;
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position,
							long id) {

		WifiBean curWifi = (WifiBean) list.getAdapter().getItem(position);

		// A null item ends the click with no message or toast.
		if (curWifi == null)
			return;

		if (!curWifi.isConnect()) {

			Message msg = fragment.handler.obtainMessage(100, curWifi);

			fragment.handler.sendMessage(msg);
		} else {
			ToastUtil.showLong(R.string.change_device_notice);
		}
	}

	final GuideSecondIndexFragment fragment;
}
