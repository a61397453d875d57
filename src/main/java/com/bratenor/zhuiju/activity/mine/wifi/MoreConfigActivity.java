/*
 * Hosts MineFragmentNew in the fl_content container and answers its callbacks. The action callback
 * closes this screen through ActivityNavigator, and refresh swaps in a new fragment instance.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.mine.MineFragmentNew;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;

public class MoreConfigActivity extends BaseFragmentActivityUmeng implements
		MineFragmentNew.MineFragmentCallbacks {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_config);
		FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MineFragmentNew mineFragment = new MineFragmentNew();
        // replace removes any fragment already in fl_content, so only one MineFragmentNew is shown
        // there; commit schedules the change rather than running it at once.
        transaction.replace(R.id.fl_content, mineFragment).commit();
	}

	@Override
	public void onActionClick() {
		ActivityNavigator.finishActivity(this);//关闭此窗口
	}

	@Override
	public void refresh() {
		// Reloads the screen's data with a fresh fragment.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_content, new MineFragmentNew()).commit();
	}

}
