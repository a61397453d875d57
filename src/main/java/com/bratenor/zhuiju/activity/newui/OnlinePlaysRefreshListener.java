/*
 * Maps the two pull-to-refresh gestures of the online grid to loadPlays: pulling down calls
 * loadPlays(true) and pulling up calls loadPlays(false). OnlinePlaysTokenCallback also passes true
 * when it reloads after re-authentication.
 */
package com.bratenor.zhuiju.activity.newui;

import com.bratenor.zhuiju.customview.gridview.GridViewWithHeaderAndFooter;
import com.bratenor.zhuiju.customview.pulltorefreshlistview.PullToRefreshBase;

class OnlinePlaysRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
	final OnlinePlaysInfoFragmentNewUE fragment;

	OnlinePlaysRefreshListener(OnlinePlaysInfoFragmentNewUE fragment) {
		this.fragment = fragment;
	}

	@Override
	public void pullDown(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		fragment.loadPlays(true);
	}

	@Override
	public void pullUp(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		fragment.loadPlays(false);
	}
	
}
