/*
 * Lets the user shut down or reboot the device. Each button first opens a confirmation dialog
 * whose positive button gets a listener built with this activity; the package-visible request
 * methods serve such callers. The two requests are GET calls to the router base URL plus a fixed
 * path, with shared parameters from DlnaRequestHelper. They differ only in the path and in the
 * callback object that receives the reply. returnToWifiConnect opens the Wi-Fi connect screen and
 * closes this one.
 */
package com.bratenor.zhuiju.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.initialize.WifiConnectActivity;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

/**
 * "开关机和重启"界面
 * */
public class ShutdownActivity extends BaseFragmentActivityUmeng implements View.OnClickListener {
	/**
	 * Paths appended to MyApp.routerBaseUrl for the two device commands.
	 */
	private static final String SHUTDOWN_PATH = "/index.php/config/sys/sys_shutdown";
	private static final String REBOOT_PATH = "/index.php/config/sys/sys_reboot";
	// 子项绘制模式
	private static final int MODE_PLAIN = 0;
	private static final int MODE_SWITCH = 1;
	private static final int MODE_ACTION = 2;
	private static final int MODE_LINK = 3;
	
	protected static final String TAG = ShutdownActivity.class.getSimpleName();
	
	// 标题栏
	@ViewInject(R.id.action_back_title_ll)
	private LinearLayout backLayout;
	@ViewInject(R.id.action_btn1_ll)
	private LinearLayout btn1Layout;
	@ViewInject(R.id.action_btn2_ll)
	private LinearLayout btn2Layout;
	@ViewInject(R.id.action_title_tv)
	private TextView titleText;
	@ViewInject(R.id.action_back_iv)
	private ImageView backImage;
	@ViewInject(R.id.action_text_tv)
	private TextView actionText;
	@ViewInject(R.id.action_btn1_iv)
	private ImageView btn1Image;
	@ViewInject(R.id.action_btn2_iv)
	private ImageView btn2Image;
	@ViewInject(R.id.shutdown_btn_iv)
	private ImageView shutdownImage;
	@ViewInject(R.id.reboot_btn_iv)
	private ImageView rebootImage;
	

	/**
	 * Package-visible and created in onCreate after the views are injected.
	 */
	LoadingDialog loadingDialog;
	
	/**
	 * Built with this activity at construction, before onCreate runs.
	 */
	Handler handler = new ShutdownHandler(this);
	
	/**
	 * 初始化标题栏
	 * */
	private void initTitleBar()
	{
		// 设置按钮显示
		btn1Image.setVisibility(View.GONE);
		btn2Layout.setVisibility(View.GONE);
		
		// 标题文字设置
		titleText.setText(getResources().getString(R.string.action_mine_shutdown_reboot));
		
		// 返回按钮
		backLayout.setOnClickListener(new ShutdownClickListener(this));
	}

	/**
	 * The connect screen is launched first, then finish removes this one from the back stack, so
	 * Back does not return here.
	 */
	final void returnToWifiConnect() {
		ActivityNavigator.launchActivity(this , new Intent(this, 
				WifiConnectActivity.class));
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_shutdown);
		
		// Injection must follow setContentView, since it finds the annotated views in the inflated
		// layout. It must also precede initTitleBar and bindListeners, which use those views.
		ViewUtils.inject(this);
		initTitleBar();
		loadingDialog = new LoadingDialog(this, true);
		bindListeners();

	}

	private void bindListeners() {
		shutdownImage.setOnClickListener(this);
		rebootImage.setOnClickListener(this);
		// The reboot button is made visible in code whatever its state in the layout.
		rebootImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.shutdown_btn_iv:
			// Both dialogs use the same title resource; only the message, the positive label and
			// its listener differ.
			String title = getResources().getString(R.string.device_reboot_tip_title);
			String msg = getResources().getString(R.string.shutdown_shutdown_tip_content);
			new CustomDialog.Builder(this)
			.setTitle(title)
			.setMessage(msg)
			.setPositiveButton("关机", new ShutdownDialogListener(this))
			.setNegativeButton("取消", null)
			.show();
			break;
		case R.id.reboot_btn_iv:
			 // title and msg were declared in the shutdown case; the cases of a switch share one
			 // scope, so this case only assigns them.
			 title = getResources().getString(R.string.device_reboot_tip_title);
			 msg = getResources().getString(R.string.device_reboot_tip_content);
            new CustomDialog.Builder(this)
			.setTitle(title)
			.setMessage(msg)
			.setPositiveButton("重启", new RebootDialogListener(this))
			.setNegativeButton("取消", null)
			.show();
			break;
		}
	}
	
	/**
	 * 关机
	 * */
	final void requestShutdown() {
		
		// 5000 ms timeout, one retry and a 5000 ms socket read timeout.
		HttpUtils utils = new HttpUtils(5000);
		// 设置请求响应超时时间
		utils.configRequestRetryCount(1);
		utils.configSoTimeout(5000);
		// Cached GET replies expire after 100 ms, so a repeated command reaches the device instead
		// of being answered from the xUtils cache.
		utils.configCurrentHttpCacheExpiry(100);
		
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		
		String url = MyApp.routerBaseUrl + SHUTDOWN_PATH;
		
		utils.send(HttpRequest.HttpMethod.GET, url, params, 
				new ShutdownRequestCallback(this));
	}
	
	/**
	 * Same setup as requestShutdown; only the path and the reply callback differ.
	 */
	final void requestReboot() {
		HttpUtils utils = new HttpUtils(5000);
		utils.configRequestRetryCount(1);
		utils.configSoTimeout(5000);
		utils.configCurrentHttpCacheExpiry(100);
		
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		
		String url = MyApp.routerBaseUrl + REBOOT_PATH;
		
		utils.send(HttpRequest.HttpMethod.GET, url, params, 
				new RebootRequestCallback(this));
	}
}
