/*
 * Click handler for one result row's subscribe control. It asks the adapter to toggle the
 * subscription only when the bean's alias passes CommonUtil.isConfigKeyPresent and
 * PrefsHelper.getSn() differs from a fixed string. In every other case it only shows a toast.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.view.View;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.searchnew.SearchReasultActivity.ReasultActivityAdapter;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class PlayClickListener2 implements View.OnClickListener {
	final PlayBean bean;
	final ReasultActivityAdapter adapter;

	PlayClickListener2(ReasultActivityAdapter adapter, PlayBean pb) {
		this.adapter=adapter;
		this.bean = pb;
	}

	@Override
	public void onClick(View v) {

		if (CommonUtil.isConfigKeyPresent(bean.getAlias())) {
			String sb =PrefsHelper.getSn();
			// equals is called on the returned value, so getSn() must not return null here; the
			// fixed value gives the "no box bound" toast.
			if(sb.equals("22012344321")){
				ToastUtil.showLong("您还没有绑定过盒子，暂时无法追剧");
			}else{
				adapter.toggleSubscribe(bean);
			}
		} else {
			// An alias that fails the config check gets the short can_not_use_tips toast.
			ToastUtil.showShort(R.string.can_not_use_tips);
		}
	}
	


}
