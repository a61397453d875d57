/*
 * Holds references to one pager item's views: the icon, title and subtitle texts, the title,
 * indicator and bottom bars, and the pager.
 */
package com.bratenor.zhuiju.activity.newui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.zhuiju.customview.MyViewPager;

class PagerViewHolder {
    ImageView icon;

    TextView titleText;
    TextView subtitleText;

    LinearLayout titleBar;
    LinearLayout indicatorLayout;
    LinearLayout bottomBar;

    MyViewPager pager;
}
