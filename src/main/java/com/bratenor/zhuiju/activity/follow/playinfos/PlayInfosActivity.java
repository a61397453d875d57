/*
 * Detail screen for one play: a header with the name and follow button, a cover image, and a
 * two-page pager whose pages depend on playType. Local plays get LocalFragment and
 * PlayVideosFragment, and online plays get PlaySynopsisFragment and PlayVideosFragment. The play,
 * the type and an optional video list come from saved state after recreation, or otherwise from
 * the intent; without a play or a type the screen finishes at once. finish returns the play, and
 * any deleted videos, to the caller. The follow button checks the play alias and the stored box
 * serial before subscribing.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.activity.global.PlaySubscribeManager;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.customview.ViewPagerIndicator;
import com.bratenor.zhuiju.customview.cropimageview.ImageViewTopCrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayInfosActivity extends BaseFragmentActivityUmeng implements View.OnClickListener, PlayVideosFragment.PlayStateListener {

	@ViewInject(R.id.indicator)
	ViewPagerIndicator indicator;
	
	@ViewInject(R.id.viewpager)
	ViewPager viewPager;
	
	@ViewInject(R.id.img_video)
	ImageViewTopCrop coverImage;
	
	@ViewInject(R.id.action_back_title_ll)
	private LinearLayout backLayout;
	
	@ViewInject(R.id.action_title_tv)
	private TextView titleView;
	
	@ViewInject(R.id.action_right_ll)
	private LinearLayout rightLayout;
	
	@ViewInject(R.id.action_text_tv)
	TextView followText;
	
	private List<String> tabTitles;
	
	private String[] titleArray;
	
	ArrayList<Fragment> fragments;
	
	public static final String TYPE_LOCAL = "local";
	
	public static final String TYPE_ONLINE = "online";
	
	private PlayBean playBean;
	
	private String playType;
	
	private PlayPagerAdapter pagerAdapter;
	
	private ArrayList<VideoBean> videoList;
	
	private List<String> synopsisTitles = Arrays.asList("简介", "剧集");
	private List<String> localOnlineTitles = Arrays.asList("本地", "在线");
	private static final String TAG = PlayInfosActivity.class.getSimpleName();
	
    //本次编辑删除的视频集合
	private List<VideoBean> deletedVideos = new ArrayList<VideoBean>();
	
	/**
	 * Given to LocalFragment when the pager is built; ScrollToEndListener keeps a reference to
	 * this activity.
	 */
	private PlayInfosCallback videoCallback = new ScrollToEndListener(this);
	
	RefreshCallback listener = null;

	public List<VideoBean> getDeletedVideos() {
		return deletedVideos;
	}

	public void setListener(RefreshCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onStateChanged(boolean expand) {
		if(indicator != null){
			if(expand)
				indicator.setVisibility(View.VISIBLE);
			else
				indicator.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉activity标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_playinfos);
		ViewUtils.inject(this);
		// Saved state is preferred over the intent, because it holds the values written by
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			this.playBean = (PlayBean)savedInstanceState.getSerializable("play");
			this.playType = savedInstanceState.getString("playType");
			this.videoList = (ArrayList<VideoBean>) savedInstanceState.getSerializable("videolist");
		}
		else{
			System.out.println("data-no-recover");
			this.playBean = (PlayBean)getIntent().getSerializableExtra("play");
			this.playType = (String) getIntent().getSerializableExtra("playType");
			// The intent carries the videos as an Object array, so they are copied one by one into
			// an ArrayList. A null or empty array leaves videoList null, and LocalFragment then
			// keeps its own empty list.
			Object[] objs = (Object[]) getIntent().getSerializableExtra("videolist");
			if (objs != null && objs.length > 0) {
				this.videoList = new ArrayList<VideoBean>(objs.length);
				for (int i = 0; i < objs.length; i ++) {
					videoList.add((VideoBean)objs[i]);
				}
			}
		}
		
		// Checked before any view setup, because bindHeader, loadCover and setupPager all read
		// playBean.
		if (playBean == null || TextUtils.isEmpty(playType)) {
			ToastUtil.showLong("无效的play或者palyType");
			finish();
			return;
		}
		bindHeader();
		loadCover();
		setupPager();
		recordPlayTimes(playBean);
	}

	private void recordPlayTimes(PlayBean play) {
		// Appends this play's id to a comma-separated preference value. For example, "12" with
		// play 30 becomes "12,30", and an empty value becomes "30". Repeat visits add the id
		// again.
		String origin = PrefsHelper.getCountText("play_times");
		StringBuilder builder = new StringBuilder(origin);
		if(builder.length() > 0 ){
			builder.append("," + play.getPlayid());
		}
		else{
			builder.append(play.getPlayid());
		}
		PrefsHelper.setCountText("play_times", builder.toString());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The keys match those read in onCreate, so a recreated activity restores the same play,
		// type and list.
		outState.putSerializable("play", playBean);
		outState.putString("playType", playType);
		outState.putSerializable("videolist", videoList);
		super.onSaveInstanceState(outState);
	}

	private void loadCover() {
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.setBitmapMaxSize(new BitmapSize(0, 0));
		config.setLoadingDrawable(this.getResources().getDrawable(R.drawable.default_online_play_pic));
		config.setLoadFailedDrawable(this.getResources().getDrawable(R.drawable.default_online_play_pic));
		bitmapUtils.display(coverImage, playBean.getPic(), config);
	}

	private void setupPager() {
		fragments = new ArrayList<Fragment>();
		// A playType other than these two constants leaves fragments empty.
		if(TYPE_LOCAL.equals(playType)){
			tabTitles = localOnlineTitles;
			fragments.add(LocalFragment.newInstance(playBean,videoList,videoCallback));
			fragments.add(PlayVideosFragment.newInstance(playBean));
		}
		
		if(TYPE_ONLINE.equals(playType)){
			tabTitles = synopsisTitles;
			fragments.add(PlaySynopsisFragment.newInstance(playBean));
			fragments.add(PlayVideosFragment.newInstance(playBean));
		}
		pagerAdapter = new PlayPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		indicator.setTabItemTitles(tabTitles);
		// With two pages, a limit of 1 keeps both fragments alive while the user swipes between
		// them.
		viewPager.setOffscreenPageLimit(1);
		indicator.setViewPager(viewPager, 0);
	}
	

	private void bindHeader() {
		titleView.setText(playBean.getName());
		if(playBean.isIssubscibe()){
			followText.setText("已追");
			followText.setTextColor(getResources().getColor(R.color.black));
		}
		else{
			followText.setText("追剧");
			followText.setTextColor(getResources().getColor(R.color.discovery_lightred));
		}
		backLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_back_title_ll:
			finish();
			break;
		case R.id.action_right_ll:
			Log.d(TAG,"点击追剧按钮");
			// Two checks run before subscribing. A play whose alias is not a present config key
			// only gets a tip. The serial compared here makes the button report that no box is
			// bound.
			if(!CommonUtil.isConfigKeyPresent(playBean.getAlias())){
				ToastUtil.showShort(R.string.can_not_use_tips);
				break;
			}
			String sn= PrefsHelper.getSn();
			if(sn.equals("22012344321")){
				ToastUtil.showLong("您还没有绑定过盒子，暂时无法追剧");
				break;
			}
			followPlay(playBean);
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		// The result is set before super.finish so the caller receives the play and the deleted
		// videos. The fragment list is cleared only when the pager was built.
		Intent intent = new Intent();
		intent.putExtra("play", playBean);
		if(deletedVideos.size() > 0){
			intent.putExtra("delete_videos", deletedVideos.toArray());
		}
		this.setResult(RESULT_OK, intent);
		Log.d(TAG,"set result:"+RESULT_OK);
		super.finish();
		if (fragments != null) {
			fragments.clear();
			pagerAdapter.notifyDataSetChanged();
		}
	}


	class PlayPagerAdapter extends FragmentPagerAdapter {

		public PlayPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Pages come straight from the list built in setupPager; their order is fixed there,
			// with position 0 as the first tab.
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titleArray[position];
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	/**
	 * 处理返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Log.d(TAG, "on back");
			break;
		default:
			Log.d(TAG, "other key click");
			break;
		}
		// Both branches only log, and every key, Back included, gets the default handling.
		return super.onKeyDown(keyCode, event);
	}
	private void followPlay(PlayBean execPlay) {
		
		// The dialog is passed to SubscribeActionListener together with this activity, which
		// handles the subscription result.
		final LoadingDialog progress = new LoadingDialog(PlayInfosActivity.this, true);
		PlaySubscribeManager.getInstance().subscribe(execPlay, new SubscribeActionListener(this,progress));
	}
	
	public interface PlayInfosCallback {
		void onDone();
	}

	public interface RefreshCallback {
		void onRefresh();
	}
	
}
