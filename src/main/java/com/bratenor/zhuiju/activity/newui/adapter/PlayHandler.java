/*
 * Turns result messages into UI on the thread whose Looper it is bound to. what 0 dismisses the
 * loading dialog and either opens PlayInfosActivity with the PlayBean from obj or, when obj is
 * null, shows an error toast. what 3 dismisses the dialog and shows a network toast; any other
 * code only reaches super.
 */
package com.bratenor.zhuiju.activity.newui.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class PlayHandler extends Handler {
  final MyPagerAdapter pagerAdapter;

  PlayHandler(MyPagerAdapter adapter) {
    super();
    pagerAdapter = adapter;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      // obj must be a PlayBean or null here; any other type makes the cast throw
      // ClassCastException.
      case 0:
        pagerAdapter.loadingDialog.dismiss();
        PlayBean play = (PlayBean) msg.obj;
        if (play == null) {
          ToastUtil.showShort("剧集获取错误，请退出重试");
        } else {
          Intent intent = new Intent(pagerAdapter.activity, PlayInfosActivity.class);
          // PlayInfosActivity receives the PlayBean under "play" and the playType "online".
          intent.putExtra("play", play);
          intent.putExtra("playType", "online");
          pagerAdapter.activity.startActivity(intent);
        }
        break;
      case 3:
        pagerAdapter.loadingDialog.dismiss();
        ToastUtil.showLong("网络不可用");
    }
    super.handleMessage(msg);
  }
}
