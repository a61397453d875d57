/*
 * Handles a tap on a recommendation page. It shows the shared loading dialog, hides the page's
 * "new" badge, records the tap in PrefsHelper counters, then asks MyPagerAdapter.requestPlayInfo
 * to fetch details for this page's PlayBean.
 */
package com.bratenor.zhuiju.activity.newui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.commonutil.PrefsHelper;

//item onclick的处理
class ItemViewClickListener implements View.OnClickListener {
  final MyPagerAdapter pagerAdapter;
  final ImageView image;
  final int position;
  
  ItemViewClickListener(MyPagerAdapter adapter, ImageView imageView, int position) {
    pagerAdapter = adapter;
    this.image = imageView;
    this.position = position;
  }
  
  @Override
  public void onClick(View v) {
    pagerAdapter.loadingDialog.setMessage(pagerAdapter.activity.getString(R.string.waiting_latter));
    pagerAdapter.loadingDialog.show();
    image.setVisibility(View.GONE);
    // Taps on pages whose album id is 0 are also counted under a separate counter.
    if (pagerAdapter.albumId == 0) {
      int lo_play_more = PrefsHelper.getCount("lovely_times");
      PrefsHelper.setCount("lovely_times", lo_play_more + 1);
      
    }
    // Ids are kept as a comma-separated list with duplicates allowed: an empty value becomes "12",
    // and a later tap on album 15 makes it "12,15".
    StringBuilder sb = new StringBuilder(PrefsHelper.getCountText("album_times"));
    if (sb.length() > 0)
      sb.append("," + pagerAdapter.albumId);
    else 
      sb.append(pagerAdapter.albumId);
    PrefsHelper.setCountText("album_times", sb.toString());
    
    // Same comma-joined format, recording the tapped PlayBean's playid.
    StringBuilder sb2 = new StringBuilder(PrefsHelper.getCountText("play_times"));
    if (sb2.length() > 0)
      sb2.append("," + pagerAdapter.playList.get(position).getPlayid());
    else 
      sb2.append(pagerAdapter.playList.get(position).getPlayid());
    PrefsHelper.setCountText("play_times", sb2.toString());
    
    pagerAdapter.requestPlayInfo(position);
  }
}
