/*
 * Shows a dialog for one app passed in the launching Intent, with its name, icon and a running
 * estimate of data and time from earlier accepted downloads. Pressing OK adds the app's size to
 * that running total, broadcasts action 0 and either installs an APK that is already on disk or
 * waits for progress broadcasts until 100 percent and then installs it. Pressing cancel broadcasts
 * action 1 and closes. A switch stores the intercept-enabled setting, and a 20-second timer task
 * receives this activity when created. Back and Home key presses are consumed.
 */
package com.bratenor.zhuiju.activity.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.bean.AppInfoEntity;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.BitmapUtilsHolder;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.io.File;
import java.util.Timer;

public class InterceptActivity extends BaseFragmentActivityUmeng implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	static final String TAG = InterceptActivity.class.getSimpleName();
	private AppInfoEntity appInfo;
	private ProgressBar downloadProgress;
	private LinearLayout btnsLayout;
	private DownloadProgressReceiver receiver;
	private Timer timer;

	/**
	 * Set to true by both buttons before they act.
	 */
	boolean handled=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 强制竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_intercept);
		setFinishOnTouchOutside(false);
		BitmapUtils bitmapUtils = BitmapUtilsHolder.getBitmapUtils(getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.ic_launcher);
		// Limits decoded icon bitmaps to a size derived from the screen size scaled down by 3.
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(getApplicationContext()).scaleDown(3));
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
		bitmapUtils.configDefaultShowOriginal(true);
		// The Intent must carry an AppInfoEntity under "name"; without one, getName on the next
		// lines throws.
		appInfo = (AppInfoEntity) getIntent().getSerializableExtra("name");
		TextView appNameTV = (TextView) findViewById(R.id.textViewinterceptappname);
		appNameTV.setText(appInfo.getName());
		findViewById(R.id.button_OK).setOnClickListener(this);
		findViewById(R.id.button_cancel).setOnClickListener(this);
		CompoundButton interceptSwitch = (CompoundButton) findViewById(R.id.intercept_enabled_cb);
		interceptSwitch.setChecked(CommonUtil.isInterceptEnabled(getApplicationContext()));
		interceptSwitch.setOnCheckedChangeListener(this);
		ImageView iconImageView = (ImageView) findViewById(R.id.app_icon_iv);
		bitmapUtils.display(iconImageView, appInfo.getIcon_url());
		btnsLayout = (LinearLayout) findViewById(R.id.btns_ll);
		downloadProgress = (ProgressBar) findViewById(R.id.intercept_download_pb);
		showFlowStats();
		timer = new Timer();
		// One-shot task after 20000 ms, which is 20 s; onDestroy cancels the timer so it cannot
		// fire after the activity is destroyed.
		timer.schedule(new InterceptTimeoutTask(this), 20000);
		Log.d(TAG, "open the intercept dialog");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_OK:
			long size = appInfo.getSize();
			// The size is added when the user accepts, before any download, so the next dialog's
			// showFlowStats already includes it.
			CommonUtil.addSizeCount(getApplicationContext(), size);
			handled=true;
			// Action codes broadcast to local listeners: 0 for accept, 1 for cancel.
			sendUserAction(0);
			checkAndDownload();
			break;
		case R.id.button_cancel:
			handled=true;
			cancelIntercept();
			break;
		}

	}

	private void checkAndDownload() {
		File f = new File(AppConstants.DIR_WXB_DOWNLOAD + appInfo.getPkgString() + ".apk");
		// The file counts as downloaded only if its length equals the expected size exactly; a
		// missing file has length 0, so it goes to the download branch unless the expected size is
		// also 0.
		if (appInfo.getSize() == f.length()) {
			Log.d(TAG, f.getName() + " had download");
			installApk(f);
		} else {
			Log.d(TAG, f.getName() + " had not download");
			showDownloadProgress();
			// Kept in a field so onDestroy can unregister it; it is registered only on this
			// branch.
			receiver = new DownloadProgressReceiver();
			IntentFilter intentFilter = new IntentFilter("com.zhixiang.broadcast.intercept_download_PROCESS");
			LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, intentFilter);
		}
	}

	private void installApk(File file) {
		CommonUtil.installApk(getApplicationContext(), file);
		finish();

	}

	final void cancelIntercept() {
		sendUserAction(1);
		finish();
	}

	private void showDownloadProgress() {

		btnsLayout.setVisibility(View.GONE);
		downloadProgress.setVisibility(View.VISIBLE);

	}

	private void showFlowStats() {
		long l = CommonUtil.getSizeCount(getApplicationContext());
		String size = CommonUtil.formatSize(l);
		// Assumes 200 KiB per second: for example, 368,640,000 bytes / 204,800 gives 1800 seconds,
		// shown by the next lines as "0小时30分钟".
		long time = l / (200 * 1024);
		Log.d(TAG, "流量： " + l);
		Log.d(TAG, "时间" + time);

		String timeString = time / 3600 + "小时" + (time % 3600) / 60 + "分钟";
		TextView flowStatsTV = (TextView) findViewById(R.id.flow_count_tv);
		TextView timeStatsTV = (TextView) findViewById(R.id.flow_time_count_tv);
		flowStatsTV.setText(size);
		timeStatsTV.setText(timeString);
	}

	class DownloadProgressReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.zhixiang.broadcast.intercept_download_PROCESS".equals(intent.getAction())) {
				int percent = intent.getIntExtra("process_int", 0);
				downloadProgress.setProgress(percent);
				// The file is checked again only when the percentage reaches exactly 100; a length
				// mismatch at that point is treated as a failed download.
				if (percent == 100) {
					File f = new File(AppConstants.DIR_WXB_DOWNLOAD + appInfo.getPkgString() + ".apk");
					if (appInfo.getSize() == f.length()) {
						Log.d(TAG, f.getName() + " Had download");
						installApk(f);
					} else {
						ToastUtil.showShort("Download Fail");
						cancelIntercept();
					}

				}
			}
		}
	}

	@Override
	protected void onDestroy() {

		// Still null when the APK was already present or OK was never pressed, so nothing is
		// unregistered.
		if (receiver != null) {
			LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	public void sendUserAction(int action) {
		Intent intent = new Intent();
		intent.setAction("com.zhixiang.broadcast.useraction");
		intent.putExtra("action_int", action);
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CommonUtil.setInterceptEnabled(getApplicationContext(), isChecked);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning true consumes the key, so the dialog closes only through its buttons, the
		// download result or other code; outside touches are also disabled in onCreate.
		case KeyEvent.KEYCODE_BACK:

			return true;

		case KeyEvent.KEYCODE_HOME:

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
