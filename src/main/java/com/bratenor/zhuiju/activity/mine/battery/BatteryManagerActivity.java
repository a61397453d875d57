/*
 * Screen that shows battery data read from the device at MyApp.routerBaseUrl. onCreate injects
 * views, sets up the title bar and the loading dialog, and initData then hides the content and
 * sends one GET for detailed battery info. BatteryDetailCallback parses the reply, and
 * BatteryHandler calls updateSummary and updateDetail on the main thread, which reveal the
 * content. onClick toggles a "more" panel, and onDestroy clears pending handler messages.
 */
package com.bratenor.zhuiju.activity.mine.battery;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.mine.bean.BatteryDetailBean;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.customview.RoundProgressBar;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BatteryManagerActivity extends BaseFragmentActivityUmeng implements View.OnClickListener{

	private static final int STATE_ZERO = 0x000;
	private static final int STATE_ONE = 0x001;
	private static final int STATE_TWO = 0x002;
	private static final int STATE_THREE = 0x003;

	/**
	 * Appended to MyApp.routerBaseUrl in requestBatteryDetail to form the request URL.
	 */
	public static final String BATTERY_DETAILED_PATH = "/index.php/config/sys/get_battery_detailed_info";

	protected static final String TAG = BatteryManagerActivity.class.getSimpleName();

	public static final String BATTERY_SUMMARY_PATH = "/index.php/config/sys/get_battery_summary_info";

	@ViewInject(R.id.temperature_pb)
	private ProgressBar temperaturePb;  //温度

	@ViewInject(R.id.electric_percent_tv)
	private TextView electricPercentTv; //已保存电量

	@ViewInject(R.id.voltage_percent_tv)
	private TextView voltagePercentTv; //电压

	@ViewInject(R.id.electricity_percent_tv)
	private TextView electricityPercentTv; //电流

	@ViewInject(R.id.temperature_percent_tv)
	private TextView temperaturePercentTv;   //温度

	/**
	 * Created in onCreate before initData shows it; BatteryHandler dismisses it for every result
	 * code it handles.
	 */
	LoadingDialog loadingDialog;

	@ViewInject(R.id.action_back_title_ll)
	private LinearLayout backTitleLayout;
	@ViewInject(R.id.action_btn1_ll)
	private LinearLayout  btn1Layout;
	@ViewInject(R.id.action_btn2_ll)
	private LinearLayout btn2Layout;
	@ViewInject(R.id.action_title_tv)
	private TextView titleTv;
	@ViewInject(R.id.action_back_iv)
	private ImageView backIv;
	@ViewInject(R.id.action_text_tv)
	private TextView actionTextTv;
	@ViewInject(R.id.action_btn1_iv)
	private ImageView btn1Iv;
	@ViewInject(R.id.action_btn2_iv)
	private ImageView btn2Iv;

	@ViewInject(R.id.battery_content_ll)
	private LinearLayout contentLayout;
	@ViewInject(R.id.battery_ll)
	private RelativeLayout batteryLayout;

	@ViewInject(R.id.battery_progress_rpb)
	private RoundProgressBar batteryProgress;
	@ViewInject(R.id.percent_tv)
	private TextView percentTv;  //百分数
	@ViewInject(R.id.percent_sign_tv)
	private TextView percentSignTv;//百分号
	@ViewInject(R.id.percent_des_tv)
	private TextView percentDesTv;//充电中、放电中
	@ViewInject(R.id.battery_des_tv)
	private TextView batteryDesTv;

	@ViewInject(R.id.battery_more_tv)
	private TextView moreTv;
	@ViewInject(R.id.item_battery_more_rl)
	private RelativeLayout moreLayout;
	@ViewInject(R.id.battery_more_close_tv)
	private TextView moreCloseTv;
	@ViewInject(R.id.battery_more_charge_state)
	private TextView chargeStateTv;

	@ViewInject(R.id.electric_pb)
	private ProgressBar electricPb;

	@ViewInject(R.id.voltage_pb)
	private ProgressBar voltagePb;

	@ViewInject(R.id.electricity_pb)
	private ProgressBar electricityPb;


	/**
	 * Built by the field initializer, which runs on the main thread before onCreate, so the
	 * handler uses the main looper and exists before the request that posts to it.
	 */
	Handler handler = new BatteryHandler(this);


	/**
	 * Hides the first action button's icon and the second button's layout, and makes the whole
	 * back-title area close the screen.
	 */
	private void setupViews() {
		btn1Iv.setVisibility(View.GONE);
		btn2Layout.setVisibility(View.GONE);
		titleTv.setText(getResources().getString(R.string.action_mine_battery));
		backTitleLayout.setOnClickListener(new BatteryBackListener(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_battery_manage);
		// Must follow setContentView so the @ViewInject fields resolve against the inflated
		// layout; setupViews and initData use those fields right after.
		ViewUtils.inject(this);
		setupViews();
		// The dialog has to exist before initData, which shows it at once.
		loadingDialog = new LoadingDialog(this, true);
		initData();
	}

	private void initData() {
		// The content stays hidden until updateSummary makes it visible, so a failed request
		// leaves only the toast on screen.
		contentLayout.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
		moreTv.setOnClickListener(this);
		moreCloseTv.setOnClickListener(this);
		moreLayout.setOnClickListener(this);

		loadingDialog.show("请稍等..");

		requestBatteryDetail();
	}

	/**
	 * Chooses colour and texts from the charge flag and the percent. Flag 1 (charging) uses the
	 * charge colour and time to full. Discharging above 10 uses blue and time to empty.
	 * Discharging at 10 or below uses the warning colour and a fixed low-battery text. For
	 * example, flag 0 with percent 10 takes the warning branch, because 10 > 10 is false.
	 */
	protected void updateSummary(BatteryDetailBean detailBean) {

		contentLayout.setVisibility(View.VISIBLE);
		int percent1 = detailBean.getPercent();
		int color2;
		String percentDes2;
		String batteryDes2;
		int chargeFlag = detailBean.getChargeFlag();
		if (1 == chargeFlag) {
			color2 = getResources().getColor(R.color.battery_charge_color);
			percentDes2 = getResources().getString(R.string.battery_state_charge);
			// replace swaps every "x" in the template for the duration, so the template must
			// contain no other x.
			batteryDes2 = getResources().getString(R.string.battery_des_charge_time_des).replace("x", formatDuration(detailBean.getTime2full()));
		} else {
			if (percent1 > 10) {
				color2 = getResources().getColor(R.color.blue_text_color);
				percentDes2 = getResources().getString(R.string.battery_state_discharge);
				batteryDes2 = getResources().getString(R.string.battery_des_use_time_des).replace("x", formatDuration(detailBean.getTime2empty()));
			} else {
				color2 = getResources().getColor(R.color.battery_low_warring_color);
				percentDes2 = getResources().getString(R.string.battery_state_discharge);
				batteryDes2 = getResources().getString(R.string.battery_des_low_warring_des);
			}
		}
		// UiBean only bundles the chosen values; the lines below read its fields directly.
		UiBean uiBean1 = new UiBean(color2, percent1, percentDes2, batteryDes2);
		percentTv.setTextColor(uiBean1.color2);
		percentSignTv.setTextColor(uiBean1.color2);
		percentDesTv.setTextColor(uiBean1.color2);
		batteryProgress.setCricleProgressColor(uiBean1.color2);
		// The empty-string prefix turns the int into text; passing the int alone to setText would
		// treat it as a resource id.
		percentTv.setText("" + percent1);
		batteryProgress.setProgress(percent1);
		percentDesTv.setText(uiBean1.percentDes);
		batteryDesTv.setText(uiBean1.batteryDes);

	}

	/**
	 * Fills the four detail rows. Voltage arrives in mV and is shown in volts with at most one
	 * decimal. For example, 3870 becomes 3.87, then "3.9", then 3.9, then "3.9V". 4000 becomes
	 * 4.0, then "4", then 4.0, then "4.0V", because the parsed double prints with a decimal. The
	 * voltage, current and temperature bars are hidden, so only the percent bar shows progress.
	 */
	final void updateDetail(BatteryDetailBean detailBean) {
		int p = detailBean.getPercent();
		electricPb.setProgress(p);
		electricPercentTv.setText(p+"%");
		double voltage = detailBean.getVoltage()/1000.0;
		// Locale.US fixes "." as the separator so Double.parseDouble can read the formatted text
		// back whatever the device locale.
		DecimalFormat df = new DecimalFormat(".#", new DecimalFormatSymbols(Locale.US));
		String voltage2 = df.format(voltage);
		double d2 = Double.parseDouble(voltage2);
		voltagePb.setVisibility(View.INVISIBLE);
		voltagePercentTv.setText(d2+"V");
		int current = detailBean.getCurrent();
		electricityPb.setVisibility(View.INVISIBLE);
		electricityPercentTv.setText(current+"mA");
		int temp= detailBean.getTemp();
		temperaturePb.setVisibility(View.INVISIBLE);
		temperaturePercentTv.setText(temp+"\u2103");
		String state = getString(R.string.battery_des_charge_state);
		int chargeDischargeFlag = detailBean.getChargeFlag();
		// Only flag 1 counts as charging; any other value is shown as discharging.
		if(chargeDischargeFlag==1){
			state = state.replace("x", "充电中");
		}else{
			state = state.replace("x", "放电中");
		}
		chargeStateTv.setText(state);
	}

	/**
	 * Below 60 it returns plain minutes; otherwise it returns hours plus leftover minutes. For
	 * example, 135 gives 2小时15分钟 and 60 gives 1小时0分钟. Negative input takes the first branch
	 * unchanged.
	 */
	private String formatDuration(int minutes){
		if(minutes<60){
			return minutes+"分钟";
		}else{
			return (minutes/60)+"小时"+(minutes%60)+"分钟";
		}
	}
	/**
	 * Holds the values chosen for one updateSummary render: colour, percent, state text and
	 * description text.
	 */
	private class UiBean {
		private int color2;
		private int percent;
		private String percentDes;
		private String batteryDes;

		public int getColor2() {
			return color2;
		}
		public void setColor2(int color2) {
			this.color2 = color2;
		}
		public int getPercent() {
			return percent;
		}
		public void setPercent(int percent) {
			this.percent = percent;
		}
		public String getPercentDes() {
			return percentDes;
		}
		public void setPercentDes(String percentDes) {
			this.percentDes = percentDes;
		}
		public String getBatteryDes() {
			return batteryDes;
		}
		public void setBatteryDes(String batteryDes) {
			this.batteryDes = batteryDes;
		}

		public UiBean(int color2, int percent, String percentDes, String batteryDes) {
			this.color2 = color2;
			this.percent = percent;
			this.percentDes = percentDes;
			this.batteryDes = batteryDes;
		}
		@Override
		public String toString() {
			return "UIBean [color=" + color2 + ", percent=" + percent + ", percentDes=" + percentDes + ", batteryDes=" + batteryDes + "]";
		}
	}




	/**
	 * The "more" text opens the detail panel; tapping the panel itself or its close text hides it.
	 * Other ids fall through unhandled.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.battery_more_tv:
			moreLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.item_battery_more_rl:
		case R.id.battery_more_close_tv:
			moreLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Sends one asynchronous GET with 5-second socket and connection timeouts and one retry,
	 * adding DlnaRequestHelper's common parameters. BatteryDetailCallback receives the result.
	 */
	private void requestBatteryDetail() {

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configSoTimeout(5 * 1000);
		httpUtils.configTimeout(5 * 1000);
		httpUtils.configRequestRetryCount(1);
		httpUtils.configCurrentHttpCacheExpiry(100);
		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(), params);
		httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl+BATTERY_DETAILED_PATH, params, new BatteryDetailCallback(this));
	}


	@Override
	protected void onDestroy() {
		// Drops messages already queued on the handler so none reach the views or dialog of this
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
