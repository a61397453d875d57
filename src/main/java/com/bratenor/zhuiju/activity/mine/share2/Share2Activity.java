/*
 * Runs the guest-sharing screen. It has a guest-mode switch, an entry to network settings, a
 * visitor list, a blacklist link and an upload-QR link. The network configuration is requested
 * from GuestApi during setup and again on every focus gain, and results go to Share2Handler.
 * hideAllViews and showAllViews are package-visible so that other code can lock or unlock the
 * interactive parts together. onClick dispatches on the view id. Both switch branches disable the
 * switch and show the loading dialog before their request goes out.
 */
package com.bratenor.zhuiju.activity.mine.share2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.global.CmdUtils;
import com.bratenor.zhuiju.activity.mine.share2.bean.GuestListInfo;
import com.bratenor.zhuiju.activity.mine.share2.bean.NetWorkInfo;
import com.bratenor.zhuiju.activity.mine.share2.net.GuestApi;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.LoadingDialog;

import java.util.ArrayList;

public class Share2Activity extends BaseFragmentActivityUmeng implements
		OnClickListener {

	/**
	 * These are distinct int codes from 2 through 9, each public so that code outside the class
	 * can use the same values.
	 */
	public static final int MSG_GUEST_ON = 3;
	public static final int MSG_GUEST_OFF = 4;
	public static final int MSG_LIST_REFRESH = 5;
	public static final int MSG_LIST_DONE = 6;
	public static final int MSG_NET_ERROR = 7;
	public static final int MSG_NET_OK = 8;
	public static final int MSG_TIMEOUT = 9;
	public static final int MSG_INIT = 2;

	static final String TAG = Share2Activity.class.getSimpleName();
	// == widget == 
	@ViewInject(R.id.upload_qrcode_rl)
	private RelativeLayout uploadQrcodeLayout;
	TextView netSettingText;
	/**
	 * Set to "OFF" when the user turns guest mode off, and sent to setNetStatus. This file assigns
	 * no other value.
	 */
	String guestSwitchState;
	@ViewInject(R.id.action_back_title_ll)
	private LinearLayout backLayout;
	@ViewInject(R.id.action_right_title_ll)
	private LinearLayout rightLayout;
	@ViewInject(R.id.action_right_title_tv)
	private TextView rightTitle;
	@ViewInject(R.id.action_right_iv)
	ImageView rightIcon;
	@ViewInject(R.id.action_center_title_tv)
	private TextView centerTitle;
	@ViewInject(R.id.guest_describe_iv)
	ImageView guestDescribeImage;
	CheckBox guestSwitch;
	private RelativeLayout netSettingLayout;
	ListView visitorList;
	private RelativeLayout shareNetLayout;

	// == data ==
	ArrayList<GuestListInfo> visitors;
	ArrayList<GuestListInfo> pendingGuests;
	/**
	 * Sent to BlackListActivity under the "blackinfo" extra. This file never assigns it, so it is
	 * null unless code with package access sets it.
	 */
	ArrayList<GuestListInfo> blackGuests;
	LoadingDialog loadingDialog;
	GuestApi shareManager = new GuestApi();
	/**
	 * Starts as a fresh object and is shared by setNetStatus and the settings screen. It must be
	 * Serializable, because ShareSettingActivity reads it back with getSerializableExtra.
	 */
	NetWorkInfo netWorkInfo = new NetWorkInfo();
	Handler handler = new Share2Handler(this);

	// == method ==
	private void setupTitleBar() {
		centerTitle.setText(getResources().getString(R.string.set_share));
		rightTitle.setText(getResources().getString(R.string.blackname_list));
		// The blacklist link starts unclickable and grey. showAllViews makes it clickable and
		// black.
		rightLayout.setClickable(false);
		rightTitle.setTextColor(getResources().getColor(
				R.color.unclick_textview_color));
		// The refresh icon gets a drawable and a listener but stays hidden.
		rightIcon.setVisibility(View.GONE);
		rightIcon.setImageResource(R.drawable.refresh_p);
		guestDescribeImage.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new ActivityBackListener(this));
		rightLayout.setOnClickListener(this);
		uploadQrcodeLayout.setOnClickListener(this);
		rightIcon.setOnClickListener(new RefreshClickListener(this));
	}

	/**
	 * Locks the blacklist link and the network-settings entry, hides the visitor list and the
	 * share-net section, and shows the description image.
	 */
	final void hideAllViews() {
		Log.i(TAG, "goneAllView");
		rightLayout.setClickable(false);
		rightTitle.setTextColor(getResources().getColor(
				R.color.unclick_textview_color));
		netSettingLayout.setClickable(false);
		visitorList.setVisibility(View.GONE);
		shareNetLayout.setVisibility(View.GONE);
		guestDescribeImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Reverses hideAllViews for every view except the description image, which keeps whatever
	 * visibility it had.
	 */
	final void showAllViews() {
		Log.i(TAG, "ShowAllView");
		rightLayout.setClickable(true);
		rightTitle.setTextColor(Color.BLACK);
		netSettingLayout.setClickable(true);
		visitorList.setVisibility(View.VISIBLE);
		shareNetLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_activity_main);
		// The dialog is created before setupViews, because setupViews sets its message.
		loadingDialog = new LoadingDialog(this, true);
		// The injected fields are null until this call, so it must come before setupTitleBar.
		ViewUtils.inject(this);
		setupTitleBar();
		setupViews();
	}

	private void setupViews() {
		guestSwitch = (CheckBox) findViewById(R.id.netvisitor_switch);
		guestSwitch.setOnClickListener(this);
		loadingDialog.setMessage("请稍等..");
		// The switch starts disabled when the first getNetConfig request goes out.
		guestSwitch.setEnabled(false);
		shareManager.getNetConfig(handler);

		netSettingLayout = (RelativeLayout) findViewById(R.id.netset);
		netSettingLayout.setOnClickListener(this);
		visitorList = (ListView) findViewById(R.id.visitor_listview);
		TextView emptyView = (TextView) findViewById(R.id.listview_empty);
		visitorList.setEmptyView(emptyView);
		visitorList.setOnItemClickListener(new GuestItemClickListener(this));
		shareNetLayout = (RelativeLayout) findViewById(R.id.share_net_listview);
		netSettingText = (TextView) findViewById(R.id.txt_netset);

	}

	/**
	 * 计算高度
	 * 
	 * @param listView
	 */
	public void fitListHeight(ListView listView) {
		// Sets the list's height to the full height of all its rows, so the ListView itself never
		// needs to scroll.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}
		int totalHeight = 0;
		int adaptCount = listAdapter.getCount();
		for (int i = 0; i < adaptCount; i++) {
			// A null convertView makes the adapter build a fresh row for each position, so nothing
			// is recycled during measuring.
			View listItem = listAdapter.getView(i, null, listView);
			// A spec of 0 means UNSPECIFIED with size 0, so each row reports its natural height.
			listItem.measure(0, 0);
			// 计算子项View的宽高
			totalHeight += listItem.getMeasuredHeight();
			// 统计所有子项的总高度
		}
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		totalHeight += listView.getDividerHeight() * (listAdapter.getCount() - 1);
		// For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px. With no
		// rows the total is minus one divider height. The list must already have layout params
		// from its parent.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.netvisitor_switch:
			loadingDialog.setMessage("配置中...");
			// The dialog is shown before either branch runs.
			loadingDialog.show();
			CheckBox checkBox = (CheckBox) v;
			// CompoundButton toggles its checked state before it calls the click listener, so this
			// already holds the new state the user chose.
			if (checkBox.isChecked()) {
				Log.d(TAG, "开启访客模式");
				guestSwitch.setEnabled(false);
				CmdUtils cmdUtils = new CmdUtils();
				Context context = (Context) this;
				// The link rebuild receives the application context and the same handler that
				// collects this screen's results.
				cmdUtils.rebuildLink(context.getApplicationContext(), handler);
				// EnableShareRunnable is posted on the same handler and runs 300 ms after the
				// rebuild call.
				handler.postDelayed(new EnableShareRunnable(this), 300);
			} else {
				Log.d(TAG, "关闭访客模式");
				guestSwitch.setEnabled(false);
				guestSwitchState = "OFF";
				// netWorkInfo is sent together with "OFF" to turn guest mode off.
				shareManager.setNetStatus(handler, netWorkInfo, guestSwitchState);
			}
			break;
		case R.id.netset:
			intent = new Intent(this, ShareSettingActivity.class);
			// ShareSettingActivity restores its state from this same "mNetWorkInfo" key.
			intent.putExtra("mNetWorkInfo", netWorkInfo);
			startActivity(intent);
			break;

		case R.id.action_right_title_ll: // 打开黑名单
			intent = new Intent(this, BlackListActivity.class);
			intent.putExtra("blackinfo", blackGuests);
			startActivity(intent);
			break;
		case R.id.upload_qrcode_rl:
			intent = new Intent(this, UploadRqCodeActivity.class);
			// This destination is opened through ActivityNavigator, unlike the other two, which
			// use startActivity.
			ActivityNavigator.launchActivity(this, intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			Log.d(TAG, "onWindowFocusChanged=" + hasFocus);
			// This also fires on first display, so setupViews' request is followed by a second
			// one. It reloads the configuration after returning from the settings or blacklist
			// screens.
			shareManager.getNetConfig(handler);
		}
		super.onWindowFocusChanged(hasFocus);
	}

}
