/*
 * List adapter in which each row is a horizontal pager over the PlayBeans of one HotBean, with a
 * title and indicator dots. Every getView builds a fresh MyPagerAdapter for that row, attaches a
 * DotIndicatorListener through addIndicatorDots and a HotPageChangeListener, and restores the
 * saved page index from PrefsHelper. The holder and pagerAdapter fields are shared across rows and
 * overwritten on each bind; addIndicatorDots reads holder, so it must run after getView has set
 * it.
 */
package com.bratenor.zhuiju.activity.newui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.AppUtils;
import com.bratenor.zhuiju.bean.HotBean;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.customview.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐栏目的所有item_hotrecommend_list布局对应的adapter
 */
public class HotRecommendAdapter extends BaseAdapter {
    private Activity activity;
    private List<HotBean> playLists;
    private BitmapUtils bitmapUtils;
    private String finish;
    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;
    private LoadingDialog dialog;
    private int finishI = 0;
    /**
     * Package-visible so HotPageChangeListener can call notifyDataSetChanged on it.
     */
    MyPagerAdapter pagerAdapter;
    /**
     * Index 0 is January; getView matches the unpadded month number i + 1 against the date's
     * second field.
     */
    private String[] value = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private String monthStr;
    private int mPosition = 1;

    public HotRecommendAdapter(Activity activity, BitmapUtils bitmapUtils, List<HotBean> playList) {
        this.activity = activity;
        this.bitmapUtils = bitmapUtils;
        this.playLists = playList;
    }

    public void setPlayLists(List<HotBean> playLists) {
        this.playLists = playLists;
    }

    @Override
    public int getCount() {
        return playLists == null ? 0 : playLists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A field rather than a local, because addIndicatorDots reaches the current row's pager
     * through it.
     */
    PagerViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_hotrecommend_list, null);
            holder = new PagerViewHolder();
            holder.pager = (MyViewPager) convertView.findViewById(R.id.vp);
            holder.titleBar = (LinearLayout) convertView.findViewById(R.id.ll_view_pager_item_dot_layout);
            holder.indicatorLayout = (LinearLayout) convertView.findViewById(R.id.ll_view_pager_title);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (PagerViewHolder) convertView.getTag();
        }
        // Built the same way as the read tag in MyPagerAdapter.instantiateItem, so the read mark
        // and the "new" badge refer to the same id. The row's play list must be non-empty, or
        // get(0) throws.
        String id = "shenqi" + playLists.get(position).getPlayList().get(0).getPlayid();
        pagerAdapter = new MyPagerAdapter(activity, playLists, position, bitmapUtils);
        holder.pager.setAdapter(pagerAdapter);
        List<PlayBean> playList2 = playLists.get(position).getPlayList();
        addIndicatorDots(playList2, holder.titleBar);
        // A stored index of 0 is the pager's default first page, so only non-zero values move the
        // pager.
        int index = PrefsHelper.getIntForKey(position);
        if (index != 0) {
            holder.pager.setCurrentItem(index);
        }

        // setOnPageChangeListener replaces this listener each bind, and addIndicatorDots replaces
        // the previous dot listener on each rebind of a recycled row.
        holder.pager.setOnPageChangeListener(new HotPageChangeListener(this, id,position));
        holder.titleText.setText(playLists.get(position).getName());

        String date = playLists.get(position).getDate();
        if (position != 0) {
            String date2 = playLists.get(position - 1).getDate();
            if (TextUtils.equals(date2, date)) {

            } else {
            }
        }
        // The date must be "-"-separated with the month second and unpadded, so "3" matches "Mar".
        // A date without a "-" makes split[1] throw.
        String[] split = playLists.get(position).getDate().split("-");
        for (int i = 0; i < value.length; i++) {
            if (split[1].equals((i + 1) + "")) {
                monthStr = value[i];
            }
        }

        return convertView;
    }

    private void addIndicatorDots(List<PlayBean> playInfos, LinearLayout vpIndicatorContainer) {
        List<View> indicatorPoints = new ArrayList<View>();
        // Each dot is a 3dp square with 6dp of margin on its right and bottom.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(AppUtils.dipToPx(3), AppUtils.dipToPx(3));
        p.setMargins(0, 0, AppUtils.dipToPx(6), AppUtils.dipToPx(6));
        // Clears the dots left over from the previous binding of a recycled row before new ones
        // are added.
        vpIndicatorContainer.removeAllViews();
        indicatorPoints.clear();
        // 添加原点指示器
        for (int j = 0; j < playInfos.size(); j++) {
            View point = new View(activity);
            if (j == 0) {
                point.setBackgroundResource(R.drawable.hot_indecate_point_red);
            } else {
                point.setBackgroundResource(R.drawable.hot_indecate_point_white);
            }

            vpIndicatorContainer.addView(point, p);
            indicatorPoints.add(point);
        }
        // The previous dot listener is kept in the pager's tag under the R.id.vp key, so it can be
        // detached before a new one is added.
        Object oldDotListener = holder.pager.getTag(R.id.vp);
        if (oldDotListener != null) {
            holder.pager.removeOnPageChangeListener((DotIndicatorListener) oldDotListener);
        }
        DotIndicatorListener dotListener = new DotIndicatorListener(this,indicatorPoints);
        holder.pager.addOnPageChangeListener(dotListener);
        holder.pager.setTag(R.id.vp, dotListener);
    }
}
