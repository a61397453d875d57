/*
 * Reuses the help grid of ProblemsActivity with its own title and three entries, for iPad, TV and
 * computer. The base onCreate calls both overrides and sets up the grid, the adapter and the click
 * handling.
 */
package com.bratenor.zhuiju.activity.mine.problems;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.mine.bean.ProblemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多屏看剧：iPad、电视、电脑怎么看，点一项打开 multi_screen 下对应的说明页。
 */
public class MultiScreenActivity extends ProblemsActivity {

	@Override
	protected String getTitleText() {
		return ProblemBean.PROBLEM_MULTI_SCREEN_SHARE;
	}

	@Override
	protected List<ProblemBean> createProblems() {
		List<ProblemBean> list = new ArrayList<ProblemBean>();
		// The first argument numbers the entries 1 to 3, but the adapter and the click listener go
		// by list position instead.
		list.add(new ProblemBean(1, ProblemBean.PROBLEM_IPAD, R.drawable.problem_ipad,
				ProblemBean.URL_PROBLEM_SMART_PAD));
		list.add(new ProblemBean(2, ProblemBean.PROBLEM_TV, R.drawable.problem_tv,
				ProblemBean.URL_PROBLEM_SMART_TV));
		list.add(new ProblemBean(3, ProblemBean.PROBLEM_COMPUTER, R.drawable.problems_computer,
				ProblemBean.URL_PROBLEM_SMART_PC));
		return list;
	}
}
