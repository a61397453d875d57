/*
 * Shows the blacklisted guests in a list and offers a clear action in the title bar. onCreate
 * inflates the layout, fills the annotated fields through ViewUtils, then sets up the title bar
 * and the list. The guest list is requested from GuestApi with BlackListHandler as the receiver.
 * The request is sent during setup and again on every window-focus gain, so the list reloads
 * whenever the screen comes back to the front. onDestroy drops anything still queued on that
 * handler.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.mine.share2.bean.GuestListInfo;
import com.bratenor.zhuiju.activity.mine.share2.net.GuestApi;

import java.util.ArrayList;

public class BlackListActivity extends BaseFragmentActivityUmeng {

    // == constant ==
    static final String TAG = BlackListActivity.class.getSimpleName();

    // == widget ==
    @ViewInject(R.id.action_back_title_ll)
    private LinearLayout backLayout;
    @ViewInject(R.id.action_right_title_ll)
    LinearLayout         rightLayout;
    @ViewInject(R.id.action_right_title_tv)
    TextView             rightTitle;
    @ViewInject(R.id.action_right_iv)
    private ImageView    rightIcon;
    @ViewInject(R.id.action_center_title_tv)
    private TextView     centerTitle;
    @ViewInject(R.id.text_des)
    TextView             description;

    ListView             listView;

    // == data ==
    ArrayList<GuestListInfo> guestList;

    GuestApi                 shareManager = new GuestApi();
    Handler                  handler      = new BlackListHandler(this);

    // == methods ==
    private void setupTitleBar() {
        rightTitle.setText("清空");
        // The clear action starts disabled and greyed out. No code in this file enables it again.
        rightLayout.setEnabled(false);
        rightTitle.setTextColor(getResources().getColor(R.color.unclick_textview_color));
        centerTitle.setText(getResources().getString(R.string.blackname_list));
        backLayout.setOnClickListener(new BackClickListener(this));
        rightLayout.setOnClickListener(new BlackListClearListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_blackname_list);
        // This must run after setContentView, because the annotated views are looked up in the
        // inflated layout. Until it runs those fields are null, and setupTitleBar would throw.
        ViewUtils.inject(this);
        setupTitleBar();
        setupListView();
    }

    private void setupListView() {
        // The first guest-list request goes out here, before listView and its empty view are
        // assigned.
        shareManager.getGuestList(handler);
        
        listView = (ListView) findViewById(R.id.listview_blackname);
        LinearLayout emptyView = (LinearLayout) findViewById(R.id.empty_blacklist);

        // The ListView shows this layout in place of rows while its adapter is missing or has no
        // items.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new BlackListItemClickListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Focus is also gained on first display, so opening the screen sends a second request
            // right after the one in setupListView.
            shareManager.getGuestList(handler);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on the handler, so none are
        // handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
