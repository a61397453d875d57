/*
 * Shows a grid of help topics under a back title bar. onCreate sets the title from getTitleText
 * and the list from createProblems, then hands that list to both ProblemAdapter and
 * ProblemItemClickListener. Subclasses such as MultiScreenActivity change the screen by overriding
 * those two methods. Umeng page statistics come from the base class.
 */
package com.bratenor.zhuiju.activity.mine.problems;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.mine.bean.ProblemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助（问题排查）：常见问题的图标网格，点一项用 WebViewActivity 打开它的帮助页。
 */
public class ProblemsActivity extends BaseFragmentActivityUmeng {

	/**
	 * Package-private so that ProblemItemClickListener can read it on each tap; it is set once in
	 * onCreate and shared with the adapter.
	 */
	List<ProblemBean> problems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_problems);

		LinearLayout backLayout = (LinearLayout) findViewById(R.id.action_back_title_ll);
		TextView titleText = (TextView) findViewById(R.id.action_center_title_tv);
		backLayout.setOnClickListener(new ProblemsBackListener(this));
		titleText.setText(getTitleText());

		// Must be set before the adapter is created, because the adapter receives this list in its
		// constructor.
		problems = createProblems();
		GridView gridView = (GridView) findViewById(R.id.problems_gv);
		gridView.setAdapter(new ProblemAdapter(this, problems));
		gridView.setOnItemClickListener(new ProblemItemClickListener(this));
	}

	/**
	 * Called once in onCreate; a subclass gets its own title by overriding this, as
	 * MultiScreenActivity does.
	 */
	protected String getTitleText() {
		return "帮助";
	}

	/**
	 * 帮助页的问题；“+”无法加载没有图标，不在网格里。
	 */
	protected List<ProblemBean> createProblems() {
		List<ProblemBean> list = new ArrayList<ProblemBean>();
		list.add(new ProblemBean(1, ProblemBean.PROBLEM_HOME_SHARE, R.drawable.problem_home_share,
				ProblemBean.URL_PROBLEM_HOME_SHARE));
		list.add(new ProblemBean(2, ProblemBean.PROBLEM_MULTI_SCREEN_SHARE, R.drawable.problem_multi_screen_share,
				ProblemBean.URL_PROBLEM_MULTI_SCREEN_SHARE));
		list.add(new ProblemBean(3, ProblemBean.PROBLEM_DOWNLOAD_FAIL, R.drawable.problem_download_fail,
				ProblemBean.URL_PROBLEM_DOWNLOAD_FAIL));
		list.add(new ProblemBean(4, ProblemBean.PROBLEM_FOLLOW_PLAY_FAIL, R.drawable.problem_follow_play_fail,
				ProblemBean.URL_PROBLEM_FOLLOW_PLAY_FAIL));
		list.add(new ProblemBean(5, ProblemBean.PROBLEM_GUEST_MODEL, R.drawable.problem_guest_model,
				ProblemBean.URL_PROBLEM_GUEST_MODEL));
		list.add(new ProblemBean(6, ProblemBean.PROBLEM_UCONFIG_INTERNET, R.drawable.problem_uconfig_internet,
				ProblemBean.URL_PROBLEM_UCONFIG_INTERNET));
		list.add(new ProblemBean(8, ProblemBean.PROBLEM_UPGRADE_FAIL, R.drawable.problem_upgrade_fail,
				ProblemBean.URL_PROBLEM_UPGRADE_FAIL));
		list.add(new ProblemBean(9, ProblemBean.PROBLEM_CANNOT_CONNECT, R.drawable.problem_cannot_connect,
				ProblemBean.URL_PROBLEM_CANNOT_CONNECT));
		return list;
	}
}
