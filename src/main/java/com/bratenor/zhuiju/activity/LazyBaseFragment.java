/*
 * Fragment base that keeps the visible flag in step with setUserVisibleHint and calls the
 * subclass's loadData on every switch to visible, not only the first, so loadData must cope with
 * being run repeatedly.
 */
package com.bratenor.zhuiju.activity;

/**
 * 懒加载：对用户可见时加载数据
 */

public abstract class LazyBaseFragment extends BaseFragment {
	/**
	 * 该FRAGMENT是否对用户可见
	 */
	protected boolean visible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			visible = true;
			onVisible();
		} else {
			visible = false;
			onHidden();
		}
	}

	protected void onVisible() {
		loadData();
	}

	protected void onHidden() {

	}

	protected abstract void loadData();
}
