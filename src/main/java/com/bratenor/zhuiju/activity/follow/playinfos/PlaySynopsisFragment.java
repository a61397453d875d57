/*
 * Shows a play's name, actors, director, area and introduction in text views. Like LocalFragment,
 * it inflates and injects its layout once, then fills the views from loadData once the view exists
 * and the inherited visible flag is set. It keeps no loaded flag, so each qualifying loadData call
 * fills the views again from the same play.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.LazyBaseFragment;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;

/**
 * Play synopsis
 * 
 */
public class PlaySynopsisFragment extends LazyBaseFragment {

	@ViewInject(R.id.tv_alias)
	TextView aliasView;
	
	@ViewInject(R.id.tv_playactor)
	TextView actorView;
	
	@ViewInject(R.id.tv_direct)
	TextView directorView;
	
	@ViewInject(R.id.tv_area)
	TextView areaView;
	
	@ViewInject(R.id.tv_introduction)
	TextView introView;
	
	private View rootView;
	
	private boolean viewCreated;
	
	/**
	 * Starts as an empty bean; onCreate replaces it with the play in the arguments, which may be
	 * null, and fillViews checks for that.
	 */
	private PlayBean playBean = new PlayBean();
	
	private static final String TAG = PlaySynopsisFragment.class.getSimpleName();
	
	public static Fragment newInstance(PlayBean playBean) {
		PlaySynopsisFragment fragment = new PlaySynopsisFragment();
		// In the arguments, so a fragment that the system recreates still has its play.
		Bundle args = new Bundle();
		args.putSerializable("play", playBean);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			playBean = (PlayBean) getArguments().getSerializable("play");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is kept for the life of the fragment, so later calls return the already filled
		// layout without injecting again.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.fragment_video_synopsis, container,false);
			ViewUtils.inject(this, rootView);
			viewCreated = true;
			loadData();
		}
		return rootView;
	}
	
	@Override
	protected void loadData() {
		// Both flags are needed: a page that is created offscreen is not yet visible, and a page
		// that is visible before inflation has no views to fill.
		if(viewCreated && visible){
			fillViews();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private void fillViews() {
		// A missing play leaves every view with its layout text instead of failing.
		if(playBean != null){
			aliasView.setText(playBean.getName());
			actorView.setText(playBean.getPlayactor());
			directorView.setText(playBean.getDirector());
			areaView.setText(playBean.getArea());
			introView.setText(playBean.getIntroduction());
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.d(TAG, "setUserVisibleHint:" + isVisibleToUser);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
}
