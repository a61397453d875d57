/*
 * SubscribeCallback for one PlayBean on one pager. It shows the shared loading dialog when the
 * request starts, dismisses it at finish only if it is showing, and on success shows the manager's
 * success dialog, updates the bean's subscribe flag and redraws the pager.
 */
package com.bratenor.zhuiju.activity.newui.adapter;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.PlaySubscribeManager;
import com.bratenor.zhuiju.activity.global.callback.SubscribeCallback;

//对剧集进行追剧操作后的处理流程
class PlaySubscribeCallback extends SubscribeCallback {
  final MyPagerAdapter pagerAdapter;
  final PlayBean bean;
  
  PlaySubscribeCallback(MyPagerAdapter adapter, PlayBean bean) {
    super();
    pagerAdapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public void onFinish() {
    if (pagerAdapter.loadingDialog.isShowing()) {
      pagerAdapter.loadingDialog.dismiss();
    }
  }
  
  @Override
  public void onStart() {
    // The dialog is shown only while the adapter still holds an activity.
    if (pagerAdapter.activity != null) {
      pagerAdapter.loadingDialog.setMessage("请稍等...");
      pagerAdapter.loadingDialog.show();
    }
  }
  
  @Override
  public void onSuccess(PlayBean result) {
    super.onSuccess(result);
    if (pagerAdapter.activity != null) {
      PlaySubscribeManager.getInstance().showSubscribeSuccessDialog(pagerAdapter.activity, result);
      // The bean gets the opposite of the result's flag; if result reports true, the bean becomes
      // false and the page redraws with the subscribe button.
      this.bean.setIssubscibe(!result.isIssubscibe());
      pagerAdapter.notifyDataSetChanged();
    }
  }
}
