/*
 * Builds a swipe-through guide: three views are inflated once into pages and shown by a ViewPager
 * whose adapter adds and removes those same instances. The third view is the start page, kept in
 * startPageView so its start text can be given a GuideActivityClickListener. startMainActivity
 * opens LauncherActivity and finishes this activity, so pressing back does not return to the
 * guide.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivity;
import com.bratenor.zhuiju.activity.newui.LauncherActivity;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseFragmentActivity {
	private final static String TAG6 = GuideActivity.class.getSimpleName();
	/*欢迎引导页面*/
	private View startPageView;
	/*主要内容显示部分*/
	private List<View> pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// Must run after initViews, which sets startPageView.
		bindStartButton();
	}

	protected void initViews(){
		/*设置为全屏显示*/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);
		pages = new ArrayList<View>();
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		/*设置引导主要展示页面*/
		pages.add(getLayoutInflater().inflate(R.layout.item_guide_01,null));
		pages.add(getLayoutInflater().inflate(R.layout.item_guide_02, null));
		/*设置欢迎页面*/
		startPageView = getLayoutInflater().inflate(R.layout.item_guide_start,null);
		// The order in pages is the page order: two guide views, then the start page at position
		// 2.
		pages.add(startPageView);
		viewPager.setAdapter(new GuidePagerAdapter());
	}

	protected void bindStartButton(){
		/*绑定进入程序主界面按钮*/
		TextView startBtn = (TextView) startPageView.findViewById(R.id.start_btn_tv);
		startBtn.setOnClickListener(new GuideActivityClickListener(this));
	}

	protected void startMainActivity(){
		ActivityNavigator.launchActivity(this, new Intent(GuideActivity.this,
				LauncherActivity.class));
		this.finish();
	}

	/**
	 * 应用引导界面放入ViewPager的适配器
	 */
	private class GuidePagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so a view and its key are matched by
			// identity.
			return arg0==arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same cached instance. Views are never inflated again, so a page swiped
			// back to is the same object it was before.
			container.removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}
	}
}
