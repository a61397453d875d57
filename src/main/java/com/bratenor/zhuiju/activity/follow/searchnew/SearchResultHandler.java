/*
 * Handler that applies search results to SearchReasultActivity through its fields. what 0 replaces
 * playList with a first page and builds a new ReasultActivityAdapter. what 1 appends a further
 * page to the existing list and adapter. what -1 ends any refresh, hides the progress layout and
 * shows a failure toast.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.List;

class SearchResultHandler extends Handler {


	final SearchReasultActivity activity;

	SearchResultHandler(SearchReasultActivity searchReasultActivity) {
		this.activity = searchReasultActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
           case 0:
        	   activity.progressLayout.setVisibility(View.GONE);
			   activity.playList = (List<PlayBean>) msg.obj;
			   if(activity.playList.size()==0){
				   activity.emptyLayout.setVisibility(View.VISIBLE);
			   }else{
				   // Both branches set up the adapter the same way; only a list of 3 or fewer also
				   // shows noMoreImage, so 2 results show it and 4 do not.
				   if(activity.playList.size()>3){
					   activity.emptyLayout.setVisibility(View.GONE);
					   activity.adapter = activity.new ReasultActivityAdapter(activity.playList, activity);
					   activity.listView.setDivider(null);
					   activity.listView.setAdapter(activity.adapter);
				   }else if(activity.playList.size()<=3){
					   activity.emptyLayout.setVisibility(View.GONE);
					   activity.noMoreImage.setVisibility(View.VISIBLE);
					   activity.adapter = activity.new ReasultActivityAdapter(activity.playList, activity);
					   activity.listView.setDivider(null);
					   activity.listView.setAdapter(activity.adapter);
				   }
			   }
			 break;
           case 1:
        	     activity.refreshListView.onRefreshComplete();
			    // The refresh indicator is closed even when the page is empty; an empty page
			    // leaves the list untouched.
			    List<PlayBean> movelist = (List<PlayBean>) msg.obj;
			      if(movelist.size()>0){
			    	  activity.playList.addAll(movelist);
			    	  // Appending needs adapter to have been created by an earlier what 0 message.
			    	  activity.adapter.notifyDataSetChanged();
			    	  // Jumps to the first row of the new page at 20 rows per page: with pageNum 3
			    	  // the selection is (3-1)*20 = 40.
			    	  activity.listView.setSelection((activity.pageNum-1)*20);
			      }
			 break;
           case -1:
        	   
        	   // The pull-to-refresh view is only completed when it is set.
        	   if (activity.refreshListView != null) {
        	       activity.refreshListView.onRefreshComplete();
        	   }
			   activity.progressLayout.setVisibility(View.GONE);
        	   ToastUtil.showShort("搜索失败,请重试");

			   break;
		}
	}

}
