/*
 * Fills a ListView with one row per GuestListInfo, showing the guest's name next to a fixed remove
 * icon. The adapter keeps the caller's list rather than a copy. Changes the caller makes to that
 * list appear once the view is told the data changed.
 */
package com.bratenor.zhuiju.activity.mine.share2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.mine.share2.bean.GuestListInfo;

import java.util.ArrayList;

/**
 * 黑名单列表适配器
 *
 */
public class GuestListAdapter extends BaseAdapter
{

    private ArrayList<GuestListInfo> guests;
    private Context context;

    /**
     * Stores the given list by reference; a null list would make getCount throw.
     */
    public GuestListAdapter(Context context, ArrayList<GuestListInfo> guestListInfos)
    {
        this.context = context;
        this.guests = guestListInfos;
    }

    @Override
    public int getCount()
    {
        return guests.size();
    }

    @Override
    public Object getItem(int position)
    {
        return guests.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Positions double as ids, so an id is not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Rows are recycled: child views are looked up once when a row is inflated and cached in a
        // ViewHolder tag. Later calls only rebind the name and the icon.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_blacknamelist, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.blackname);
            holder.removeView = (ImageView) convertView.findViewById(R.id.remove_blackname);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        GuestListInfo info = guests.get(position);
        holder.nameView.setText(info.getmGuestName());
        holder.removeView.setBackgroundResource(R.drawable.s_removeblcakname);
        return convertView;
    }

    class ViewHolder
    {
        TextView nameView;
        ImageView removeView;
    }

}
