/*
 * Feeds the problem list to a grid with one cell per element, each inflated from item_problem and
 * filled with the problem's icon and name. The list is stored by reference, so it is the same list
 * as ProblemsActivity.problems.
 */
package com.bratenor.zhuiju.activity.mine.problems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.mine.bean.ProblemBean;

import java.util.List;

/**
 * One grid cell per problem: its icon and its name (item_problem).
 */
class ProblemAdapter extends BaseAdapter {
	final Context context;
	final List<ProblemBean> problems;

	ProblemAdapter(Context context, List<ProblemBean> problems) {
		this.context = context;
		this.problems = problems;
	}

	@Override
	public int getCount() {
		return problems.size();
	}

	@Override
	public Object getItem(int position) {
		return problems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the list position, not the problem's own number.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is used as it is; its icon and name are both overwritten below, so
		// nothing from the old row stays.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_problem, parent, false);
		}
		ProblemBean problem = problems.get(position);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.problem_icon_iv);
		TextView nameView = (TextView) convertView.findViewById(R.id.problem_name_tv);
		iconView.setImageResource(problem.getDrawableId());
		nameView.setText(problem.getName());
		return convertView;
	}
}
