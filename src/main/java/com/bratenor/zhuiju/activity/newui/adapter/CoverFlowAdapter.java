/*
 * Shows one poster per PlayBean in a gallery-style view. All images go through a single xUtils
 * BitmapUtils whose default display config is set once in the constructor: a decode size cap plus
 * the same placeholder for loading and for failure. setPlayList only swaps the list reference, so
 * the caller has to trigger a refresh.
 */
package com.bratenor.zhuiju.activity.newui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;

import java.util.ArrayList;

public class CoverFlowAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PlayBean> playList;
    private BitmapUtils bitmapUtils ;

    public CoverFlowAdapter(Context context, ArrayList<PlayBean> playList) {
        this.context = context;
        this.bitmapUtils = new BitmapUtils(context);
        BitmapDisplayConfig config = new BitmapDisplayConfig();
        // Bitmaps are decoded at no more than 120 by 180 pixels, which keeps memory low for small
        // thumbnails.
        config.setBitmapMaxSize(new BitmapSize(120, 180));
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_online_play_pic));
        config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_online_play_pic));
        bitmapUtils.configDefaultDisplayConfig(config);
        this.playList = playList;
    }

    
    
    public void setPlayList(ArrayList<PlayBean> playList) {
        this.playList = playList;
    }



    @Override
    public int getCount() {
        // A null list yields zero items rather than an exception.
        return playList!=null?playList.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns no item object; callers have to index their own list to get a PlayBean.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coverflow, parent, false);
            // The holder is created only when a view is inflated and then travels with the view in
            // its tag, so recycled views skip findViewById.
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);

        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // BitmapUtils shows the loading placeholder in the ImageView until the picture at getPic()
        // has loaded.
        bitmapUtils.display(holder.image, this.playList.get(position).getPic());
        return convertView;
    }

    static class ViewHolder {
        public ImageView image;

    }
}
