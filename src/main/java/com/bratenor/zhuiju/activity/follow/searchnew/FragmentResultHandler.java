/*
 * Main-thread Handler that applies search and subscribe results to a SearchResultFragment_new,
 * reading and writing the fragment's fields directly. A what of 0 carries the result list and
 * either shows the empty layout or builds a new ResultFragmentAdapter. A what of 3 reports a
 * toggled subscription, 4 a failed subscription and -1 a failed search; other codes are ignored.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.List;

class FragmentResultHandler extends Handler {
	final SearchResultFragment_new fragment;

	FragmentResultHandler(SearchResultFragment_new searchResultFragment_new) {
		fragment=searchResultFragment_new;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.d(fragment.tag, "msg.what:" + msg.what);
		// 更新ui代码必须在主线程里面
		switch (msg.what) {
		case 0:
			fragment.loadingDialog.dismiss();
			 // The cast assumes obj is a List<PlayBean>; the size check below needs it to be
			 // non-null.
			 fragment.playList = (List<PlayBean>) msg.obj;
			if(fragment.playList.size()==0){
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				
			}else{
				fragment.emptyLayout.setVisibility(View.GONE);
				  fragment. adapter=fragment.new ResultFragmentAdapter(fragment.playList,
						  MyApp.getInstance().getApplicationContext());
						 fragment.resultListView.setDivider(null);
						 fragment.resultListView.setAdapter(fragment.adapter);
			}
			break;
		case 3:
			// 通知数据更新
			PlayBean p=(PlayBean) msg.obj;
			// The toast text comes from the bean in obj: isIssubscibe() true gives the cancel
			// text, false the success text.
			ToastUtil.showShort(p.isIssubscibe() ? "取消追剧" : "追剧成功");
			// adapter is only created by a non-empty what 0 result, so it can still be null here.
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}

			break;
		case 4:// 追剧失败
			ToastUtil.showShort("追剧失败");
			break;
		case -1:
			// On failure the dialog is not dismissed; it stays up showing the error result.
			fragment.loadingDialog.showResult(false, "搜索失败,请重试");
			break;
		}
	}
}
