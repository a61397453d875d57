/*
 * Hosts the internet detection screen. On every resume it shows a loading dialog and sends a quick
 * detection request to the router, handing QuickDetectionCallback this activity and
 * progressHandler. applyStates turns the line, relay and whole states held in wholeState into the
 * two status rows and puts a new FragmentState in the bottom container. As DetectionHost it lets
 * the fragments swap that container, resend the quick request and read the whole state as their
 * index.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bratenor.zhuiju.activity.mine.detection.bean.WholeStateBean;
import com.bratenor.zhuiju.activity.mine.internet.bean.StateStyleBean;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.util.Random;

public class InternetDetectionActivity extends BaseFragmentActivityUmeng
		implements View.OnClickListener, DetectionHost {
	public static final String QUICK_URL_PATH = "/index.php/config/detection/quick";

	public static final int STATE_OFF = 0;
	public static final int STATE_ON = 1;

	@ViewInject(R.id.action_back_title_ll)
	private LinearLayout titleBackLl;
	@ViewInject(R.id.action_btn1_ll)
	private LinearLayout btn1Ll;
	@ViewInject(R.id.action_btn2_ll)
	private LinearLayout btn2Ll;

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

	@ViewInject(R.id.line_rl)
	private RelativeLayout lineRl;// 线路
	@ViewInject(R.id.line_state_go_iv)
	private ImageView lineStateIv;// 前方箭头
	@ViewInject(R.id.line_state_tv)
	private TextView lineStateTv;// 状态

	@ViewInject(R.id.relay_rl)
	private RelativeLayout relayRl;// 中继
	@ViewInject(R.id.relay_state_go_iv)
	private ImageView relayStateIv;// 前方箭头
	@ViewInject(R.id.relay_state_tv)
	private TextView relayStateTv;// 状态或连接的ssid

	LoadingDialog loadingDialog = null;

	/**
	 * Read by applyStates, showRelayState and getStateIndex, so the rows and the bottom fragment
	 * both reflect whatever this bean holds.
	 */
	WholeStateBean wholeState = new WholeStateBean();

	private Handler progressHandler = new InternetDetectionHandler(this);

	private View.OnClickListener backListener = new LineConfigClickListener(this);
	private View.OnClickListener relayListener = new RelayConfigClickListener(this);

	static final String logTag = InternetDetectionActivity.class
			.getSimpleName();

	/**
	 * Three styles each, filled once by the static initializer before any instance exists: 0 is
	 * off, 1 is not connected, 2 is connected.
	 */
	private static StateStyleBean[] lineStates = new StateStyleBean[3];
	private static StateStyleBean[] relayStates = new StateStyleBean[3];

	static {
		initStates();
	}

	private void initViews() {
		btn1Ll.setVisibility(View.GONE);
		btn2Ll.setVisibility(View.GONE);
		titleTv.setText("互联网");
		titleBackLl.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internet_detection);
		ViewUtils.inject(this);
		initViews();

		// Created once here; each onResume reuses it.
		loadingDialog = new LoadingDialog(InternetDetectionActivity.this, true);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onResume runs each time the activity comes back to the front, so the quick detection is
		// repeated every time.
		loadingDialog.setMessage("获取外网状态");
		loadingDialog.show();

		requestQuickDetection(progressHandler);

	}

	private void requestQuickDetection(Handler handler) {
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.configSoTimeout(5000);
		httpUtils.configTimeout(5000);
		httpUtils.configCurrentHttpCacheExpiry(100L);
		// Makes no retries, unlike the repair request, and uses five-second timeouts and at most
		// 100 ms of caching.
		httpUtils.configRequestRetryCount(0);

		RequestParams params = new RequestParams();
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(),params);
		
		httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + QUICK_URL_PATH, params,
				new QuickDetectionCallback(this, handler));
	}

	protected void applyStates() {
		int line_state = wholeState.getLineState();
		int relay_state = wholeState.getRelayState();
		int whole_state = wholeState.getWholdState();

		Log.d(logTag, "line:" + line_state + "relay:" + relay_state + "whold:"
				+ whole_state);
		// The row listeners are attached only here, once a state has been applied.
		lineRl.setOnClickListener(backListener);
		relayRl.setOnClickListener(relayListener);

		// Server states 0 and 1 both map to the off style, 2 to not connected and 3 to connected.
		// Any other value leaves the row unchanged; the relay switch below maps the same way.
		switch (line_state) {
		case 0:
			showLineState(0);
			break;
		case 1:
			showLineState(0);
			break;
		case 2:
			showLineState(1);
			break;
		case 3:
			showLineState(2);
			break;

		default:
			break;
		}

		switch (relay_state) {
		case 0:
			showRelayState(0);
			break;
		case 1:
			showRelayState(0);
			break;
		case 2:
			showRelayState(1);
			break;
		case 3:
			showRelayState(2);
			break;

		default:
			break;
		}

		new Random().nextInt(2);

		// Uses a new fragment so that it reads the current whole state in onAttach; the bundle it
		// gets is empty.
		FragmentState stateFragment = FragmentState
				.newInstance(InternetDetectionActivity.this);
		Bundle args = new Bundle();
		stateFragment.setArguments(args);
		showFragment2(stateFragment);

	}

	private void showFragment2(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		transaction.replace(R.id.bottom_fg_fl, fragment);

		// commitAllowingStateLoss lets this run even after onSaveInstanceState, for example when a
		// response arrives while the activity is stopping, instead of throwing
		// IllegalStateException. The replacement may then be lost when state is restored.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
	}

	private static void initStates() {

		lineStates[0] = new StateStyleBean(R.drawable.go_off,
				R.string.line_state_off, R.color.internet_state_off);
		lineStates[1] = new StateStyleBean(R.drawable.go_no_connect,
				R.string.line_state_no_connect,
				R.color.internet_state_no_connect);
		lineStates[2] = new StateStyleBean(R.drawable.go_has_connect,
				R.string.line_state_has_connect, R.color.blue_text_color);

		relayStates[0] = new StateStyleBean(R.drawable.go_off,
				R.string.relay_state_off, R.color.internet_state_off);
		relayStates[1] = new StateStyleBean(R.drawable.go_no_connect,
				R.string.relay_state_no_connect,
				R.color.internet_state_no_connect);
		relayStates[2] = new StateStyleBean(R.drawable.go_has_connect,
				R.string.relay_state_has_connect, R.color.blue_text_color);
	}

	public void showLineState(int index) {
		StateStyleBean state = lineStates[index];

		lineStateIv.setImageResource(state.getStateIconRes());
		lineStateTv.setText(state.getStateTextRes());
		lineStateTv.setTextColor(getResources().getColor(
				state.getStateTextColor()));
	}

	public void showRelayState(int index) {
		StateStyleBean state = relayStates[index];

		relayStateIv.setImageResource(state.getStateIconRes());
		relayStateTv.setText(state.getStateTextRes());
		relayStateTv.setTextColor(getResources().getColor(
				state.getStateTextColor()));

		// For the not-connected and connected styles, the style text is replaced by the relay SSID
		// from wholeState.
		if (index > 0) {
			relayStateTv.setText(wholeState.getRelaySsid());
		}
	}

	@Override
	public void showFragment(Fragment fragment) {
		showFragment2(fragment);
	}

	@Override
	public void retryDetection() {
		// Resends the quick request, this time without showing the loading dialog.
		requestQuickDetection(progressHandler);
	}

	@Override
	public int getStateIndex() {
		// FragmentState uses this value directly as an index into its three-entry table.
		return wholeState.getWholdState();
	}

}
