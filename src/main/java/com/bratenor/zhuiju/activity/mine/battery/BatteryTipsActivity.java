/*
 * Screen that shows a low-battery warning built from a BatterySummaryBean passed in the
 * batterySummary extra. onCreate reads the extra, attaches the close listener and renders the
 * warning. onNewIntent renders again from a new extra using the same views. A missing bean is only
 * logged.
 */
package com.bratenor.zhuiju.activity.mine.battery;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivity;
import com.bratenor.zhuiju.activity.mine.bean.BatterySummaryBean;

public class BatteryTipsActivity extends BaseFragmentActivity{

	private static final String TAG12 = BatteryTipsActivity.class.getSimpleName();

	@ViewInject(R.id.tip_title_tv)
	private TextView titleTv;
	@ViewInject(R.id.tip_content_tv)
	private TextView contentTv;
	@ViewInject(R.id.tip_btn_tv)
	private TextView btnTv;
	
	public static final String EXTRA_BATTERY_SUMMARY = "batterySummary";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_global_battery_tips);
		ViewUtils.inject(this);
		BatterySummaryBean batterySummaryBean = (BatterySummaryBean) getIntent().getSerializableExtra(EXTRA_BATTERY_SUMMARY);
		// The close listener is attached only on this path; onNewIntent does not attach it.
		if(batterySummaryBean==null){
			Log.d(TAG12, "batterySummaryBean cannot be null");
		}else{
			btnTv.setOnClickListener(new TipsCloseListener(this));
			showTips(batterySummaryBean);
		}
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		BatterySummaryBean batterySummaryBean = (BatterySummaryBean) intent.getSerializableExtra(EXTRA_BATTERY_SUMMARY);
		if(batterySummaryBean==null){
			Log.d(TAG12, "batterySummaryBean cannot be null");
		}else{
			showTips(batterySummaryBean);
		}
	}

	/**
	 * Below 2 percent it shows the shutdown text with the battery_tip_btn_ikonw button text. From
	 * 2 to 10 it shows the percent text with the cancel button, so 7 puts 7 in place of "x". Above
	 * 10 it returns early and keeps whatever text is already shown.
	 */
	private void showTips(BatterySummaryBean batterySummaryBean) {

		String content = "";
		String btn = "";
		int percent = batterySummaryBean.getPercent();
		if(percent<2){
			content = getResources().getString(R.string.battery_tip_content_shutdown);
			btn = getResources().getString(R.string.battery_tip_btn_ikonw);
		}else{
			if(percent>10){
				//电量高于10时不更新提示
				return;
			}
			content = getResources().getString(R.string.battery_tip_content_x_percent);
			btn = getResources().getString(R.string.battery_tip_btn_cancel);
			content =  content.replace("x", percent+"");
		}

		contentTv.setText(content);
		btnTv.setText(btn);

	}
}
