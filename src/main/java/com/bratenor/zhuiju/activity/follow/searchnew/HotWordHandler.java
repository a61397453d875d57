/*
 * Fills the hot fragment's twenty fixed text views from a hot-list result, or shows a failure
 * toast. HotListCallback sends what 0 only with a list of at least 20 entries, which this handler
 * reads by index without checks, and sends what 1 on every failure path. Other what values match
 * no case and are only logged. On what 0 the received list is also stored in fragment.playBeans,
 * replacing any earlier one, before any view is touched.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.List;

class HotWordHandler extends Handler {

    final SearchHotFragment_new fragment;

    HotWordHandler(SearchHotFragment_new fragment){

        this.fragment = fragment;
    }

    @Override
            public void handleMessage(Message msg) {

        // Every message is logged before dispatch, including what values that have no case below.
        Log.d(SearchHotFragment_new.tag,"msg.what:"+msg.what);
                switch (msg.what){

                    // The later cast is unchecked; msg.obj must be a List of PlayBean, as
                    // HotListCallback sends it.
                    case 0:
                        // Stored on the fragment, so the list stays reachable after this message
                        // has been handled.
                        fragment.playBeans = (List<PlayBean>)msg.obj;

                        // Each view n, from 1 to 20, gets the shared background, 10-pixel padding
                        // on all sides, and the name at list index n - 1; entries past index 19
                        // are never shown.
                        fragment.hostListItem1.setBackgroundResource(R.drawable.hot_list_background);
                        // Padding is set after the background because setBackgroundResource can
                        // replace padding with the drawable's own; reversing the order could lose
                        // the 10-pixel inset.
                        fragment.hostListItem1.setPadding(10,10,10,10);
                        // get(0) throws IndexOutOfBoundsException on an empty list, which is why
                        // the 20-entry check in HotListCallback matters.
                        fragment.hostListItem1.setText(fragment.playBeans.get(0).getName());

                        fragment.hostListItem2.setBackgroundResource(R.drawable.hot_list_background);
                        // From here on the text is set before the padding; the order of text and
                        // padding does not change the result, only padding after background
                        // matters.
                        fragment.hostListItem2.setText(fragment.playBeans.get(1).getName());
                        fragment.hostListItem2.setPadding(10,10,10,10);

                        fragment.hostListItem3.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem3.setText(fragment.playBeans.get(2).getName());
                        fragment.hostListItem3.setPadding(10,10,10,10);

                        fragment.hostListItem4.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem4.setText(fragment.playBeans.get(3).getName());
                        fragment.hostListItem4.setPadding(10,10,10,10);

                        fragment.hostListItem5.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem5.setText(fragment.playBeans.get(4).getName());
                        fragment.hostListItem5.setPadding(10,10,10,10);

                        fragment.hostListItem6.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem6.setText(fragment.playBeans.get(5).getName());
                        fragment.hostListItem6.setPadding(10,10,10,10);

                        fragment.hostListItem7.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem7.setText(fragment.playBeans.get(6).getName());
                        fragment.hostListItem7.setPadding(10,10,10,10);

                        fragment.hostListItem8.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem8.setText(fragment.playBeans.get(7).getName());
                        fragment.hostListItem8.setPadding(10,10,10,10);

                        fragment.hostListItem9.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem9.setText(fragment.playBeans.get(8).getName());
                        fragment.hostListItem9.setPadding(10,10,10,10);

                        fragment.hostListItem10.setBackgroundResource(R.drawable.hot_list_background);
                        // Index 9 here; each view's index is its number minus one, so a renumbered
                        // view must keep that pairing.
                        fragment.hostListItem10.setText(fragment.playBeans.get(9).getName());
                        fragment.hostListItem10.setPadding(10,10,10,10);

                        fragment.hostListItem11.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem11.setText(fragment.playBeans.get(10).getName());
                        fragment.hostListItem11.setPadding(10,10,10,10);

                        fragment.hostListItem12.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem12.setText(fragment.playBeans.get(11).getName());
                        fragment.hostListItem12.setPadding(10,10,10,10);

                        fragment.hostListItem13.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem13.setText(fragment.playBeans.get(12).getName());
                        fragment.hostListItem13.setPadding(10,10,10,10);

                        fragment.hostListItem14.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem14.setText(fragment.playBeans.get(13).getName());
                        fragment.hostListItem14.setPadding(10,10,10,10);

                        fragment.hostListItem15.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem15.setText(fragment.playBeans.get(14).getName());
                        fragment.hostListItem15.setPadding(10,10,10,10);

                        fragment.hostListItem16.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem16.setText(fragment.playBeans.get(15).getName());
                        fragment.hostListItem16.setPadding(10,10,10,10);

                        fragment.hostListItem17.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem17.setText(fragment.playBeans.get(16).getName());
                        fragment.hostListItem17.setPadding(10,10,10,10);

                        fragment.hostListItem18.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem18.setText(fragment.playBeans.get(17).getName());
                        fragment.hostListItem18.setPadding(10,10,10,10);

                        fragment.hostListItem19.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem19.setText(fragment.playBeans.get(18).getName());
                        fragment.hostListItem19.setPadding(10,10,10,10);

                        fragment.hostListItem20.setBackgroundResource(R.drawable.hot_list_background);
                        fragment.hostListItem20.setText(fragment.playBeans.get(19).getName());
                        // With index 19, the last of the twenty required entries is used.
                        fragment.hostListItem20.setPadding(10,10,10,10);

                        break;

                    // what 1 arrives on every hot-list failure path and shows a long toast asking
                    // the user to retry; the views keep whatever they showed before.
                    case 1:
                        ToastUtil.showLong("刷新数据失败,请重试");
                        break;

                }
            }
}
