package com.bratenor.zhuiju.activity;

import android.support.v4.app.Fragment;

import com.bratenor.zhuiju.commonutil.ToastUtil;

/**
 * 应用内 Fragment 的基类。
 */
public class BaseFragment extends Fragment {

	/**
	 * 以 Toast 提示 msg；flag 为 true 时显示较长时间。
	 */
	protected void notifyBoolean(String msg, boolean flag) {
		// The caller picks the duration; true gives ToastUtil.showLong, false showShort.
		if (flag) {
			ToastUtil.showLong(msg);
		} else {
			ToastUtil.showShort(msg);
		}
	}
}
