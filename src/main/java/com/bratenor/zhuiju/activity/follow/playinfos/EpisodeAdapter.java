/*
 * Feeds a list of episode labels to a list view. Position 0 is drawn with a fixed header layout
 * whose text view turns unclickable after one tap. Every other position uses an item layout with a
 * check icon, shown only for the position given to setSelectedIndex. setSelectedIndex does not
 * refresh the list, so callers must call notifyDataSetChanged afterwards.
 */
package com.bratenor.zhuiju.activity.follow.playinfos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.zhuiju.R;

import java.util.List;

public class EpisodeAdapter extends BaseAdapter {
    private static final String TAG = EpisodeAdapter.class.getSimpleName();
    /**
     * Starts at 1, the first row after the header, because position 0 never shows a check icon.
     */
    private int selectedIndex = 1;

    private LayoutInflater inflater;
    private List<String> items;

    TextView titleView;
    ImageView checkIcon;

    public EpisodeAdapter(Context context, List<String> episodes) {
        super();
        this.items = episodes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the label; the text has to be read from the list passed
        // to the constructor.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused and a fresh view is inflated each time, so a header view can
        // never be recycled into an item row or the reverse.
        if (position == 0) {
            // 第一条数据是固定的
            convertView = inflater.inflate(
                    R.layout.fragment_video_online_videos_include, parent,
                    false);
            TextView tvUpdateVideos = (TextView) convertView
                    .findViewById(R.id.tv_update_videos);
            tvUpdateVideos.setText(items.get(position));
            convertView.setClickable(false);
            // setOnClickListener makes the text view clickable again, so each time the header is
            // re-inflated it can be tapped once more.
            tvUpdateVideos.setOnClickListener(new OnceClickListener(this,tvUpdateVideos));
        } else {

            convertView = inflater.inflate(R.layout.collect_item_layout,
                    parent, false);
            titleView = (TextView) convertView
                    .findViewById(R.id.collect_app_title);
            checkIcon = (ImageView) convertView
                    .findViewById(R.id.collect_app_imageView);
            titleView.setText(items.get(position));
            // Example: with selectedIndex 3, only the fourth row shows its icon. The others use
            // INVISIBLE, which keeps the icon's space.
            if (selectedIndex == position) {
                checkIcon.setVisibility(View.VISIBLE);
            } else {
                checkIcon.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    public void setSelectedIndex(int position) {
        this.selectedIndex = position;
    }
}
