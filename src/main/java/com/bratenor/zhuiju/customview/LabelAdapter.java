/*
 * Turns a list of LabelItem objects into centred TextViews, one per position. getCount treats a
 * null list as empty and getItemId is simply the position. getView reuses a passed-in TextView or
 * builds a new one, then sets its padding, size, colours and text on every call, so a reused view
 * keeps nothing from its earlier position.
 */
package com.bratenor.zhuiju.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Gives a HorizontalScrollLabelNew one text view per LabelItem; the selected label shows in the
 * highlight colour.
 */
public class LabelAdapter extends BaseAdapter {
    private final Context context;
    private final List<LabelItem> items;

    public LabelAdapter(Context context, List<LabelItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding is 10dp in pixels; at density 2.0 that is 20 px on each side and 10 px above and
        // below.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad / 2, pad, pad / 2);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(14);
        // Picks blue when the view is in the selected state and grey otherwise; the empty state
        // set matches every view, so it has to stay last.
        label.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.rgb(3, 169, 244), Color.GRAY}));
        label.setText(items.get(position).getValue());
        return label;
    }
}
