/*
 * Fills a ListView with one row per guest and switches each row between a pending-access label and
 * an add-to-blacklist icon, based on the guest's state string. Rows reuse inflated views through a
 * VisitorViewHolder stored as the view's tag. The list passed in is kept by reference, so the
 * caller owns its contents.
 */
package com.bratenor.zhuiju.activity.mine.share2.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.mine.share2.bean.GuestListInfo;
import com.bratenor.zhuiju.activity.mine.share2.net.GuestApi;

import java.util.ArrayList;

/**
 * 来宾列表适配器
 *
 */
public class VisitorListAdapter extends BaseAdapter {

	private ArrayList<GuestListInfo> guests;
	private Context context;
	GuestApi api = new GuestApi();

	public VisitorListAdapter(Context context,
			ArrayList<GuestListInfo> guestListInfos, Handler handler) {
		this.context = context;
		this.guests = guestListInfos;
	}

	@Override
	public int getCount() {
		return guests.size();
	}

	@Override
	public Object getItem(int position) {
		return guests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class VisitorViewHolder {
		TextView nameView;
		TextView stateView;
		ImageView iconView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		VisitorViewHolder holder;
		// Child views are found once per inflation; a recycled view reuses its cached holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.s_visitor_list_item, null);
			holder = new VisitorViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.visitor_list_names);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.text_pending_access);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.image_add_blackname);
			convertView.setTag(holder);

		} else {

			holder = (VisitorViewHolder) convertView.getTag();
		}

		GuestListInfo info = guests.get(position);

		holder.nameView.setText(info.getmGuestName());

		// States are compared ignoring case, so "WAIT" also shows the pending label and hides the
		// icon.
		if (info.getmGuestState().equalsIgnoreCase("wait")) {
			holder.stateView.setVisibility(View.VISIBLE);
			holder.stateView.setText(R.string.pending_access);
			holder.iconView.setVisibility(View.GONE);

		}

		// For a state that is neither wait nor allow, neither branch runs, and the row keeps
		// whatever visibility its recycled view last had.
		if (info.getmGuestState().equalsIgnoreCase("allow")) {
			holder.iconView.setVisibility(View.VISIBLE);
			holder.stateView.setVisibility(View.GONE);
			holder.iconView.setBackgroundResource(R.drawable.s_add_blackname);
		}

		return convertView;
	}

}
