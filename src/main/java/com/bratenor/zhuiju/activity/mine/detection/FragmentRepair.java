/*
 * Repairs the first problem handed over in its arguments. The problems arrive as a serialized
 * list; if that list is null or empty, onCreate returns to the state screen. Otherwise
 * onActivityCreated starts the spinner and dispatches on the problem type: a router repair
 * request, a network-change dialog, or a reboot dialog. Repair responses are passed to
 * RepairCallback together with repairHandler, and showRepaired stops the spinner and turns the
 * button into a done button.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;
import com.bratenor.zhuiju.activity.mine.detection.bean.DetectionResultBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.customview.CustomDialog;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class FragmentRepair extends BaseFragment {
	public static final int REBOOT_TYPE = 5;
	public static final int NETWORK_TYPE = 6;
	public static final String REPAIR_URL_PATH = "/index.php/config/detection/repair";
	protected static final String logTag = FragmentRepair.class
			.getSimpleName();

	@ViewInject(R.id.detection_rotate_ball_iv)
	ImageView rotateBallIv;

	@ViewInject(R.id.detection_result_tv)
	TextView resultTv;

	@ViewInject(R.id.opt_btn_tv)
	TextView optBtnTv;

	private Context context;

	DetectionHost host;
	/**
	 * Starts as an empty list, so startRepair returns early when no arguments were given.
	 * Otherwise it is replaced by the deserialized value, which may be null.
	 */
	private List<DetectionResultBean> problems = new ArrayList<DetectionResultBean>();
	private DetectionResultBean currentBean = null;

	private Handler repairHandler = new RepairHandler(this);

	/**
	 * Stops the spinner, labels the button done and gives it a RetryClickListener bound to this
	 * fragment.
	 */
	protected void showRepaired() {
		rotateBallIv.clearAnimation();
		optBtnTv.setText("完成");
		optBtnTv.setOnClickListener(new RetryClickListener(this));
	}

	private void startRepair() {
		// A null or empty list means nothing to repair, so no animation, request or dialog is
		// started.
		if (problems == null || problems.isEmpty()) {
			return;
		}
		Animation rotateAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.detection_repair_rotate);
		rotateBallIv.startAnimation(rotateAnim);

		// Only the first problem is shown and repaired; the rest of the list is left as it is.
		DetectionResultBean first = problems.get(0);
		resultTv.setText(DetectionResultBean.resultDescribes.get(first
				.getName()));

		dispatchRepair(first);
	}

	private void dispatchRepair(DetectionResultBean first) {
		// Type 1 is repaired by a router request and type 3 asks the user to change network. Type
		// 2 and any unlisted type fall back to the reboot dialog.
		switch (first.getProblemType()) {
		case 1:
			requestRepairByName(first);
			break;
		case 2:
			showRebootDialog(first);
			break;
		case 3:
			showNetworkDialog(first);
			break;
		default:
			showRebootDialog(first);
			break;
		}
	}

	private void showNetworkDialog(DetectionResultBean first) {
		// Title and message come from RepairTextProvider keyed by the problem name, so an unmapped
		// name shows its fallback text.
		String content = RepairTextProvider.getRepairContent(getActivity(),
				first.getName());
		String title = RepairTextProvider.getRepairTitle(getActivity(),
				first.getName());
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setMessage(content);
		builder.setTitle(title);
		builder.setPositiveButton("更换网络", new RebootDeviceDialogListener(FragmentRepair.this));
		builder.setNegativeButton("稍后再说", null);

		builder.show();
	}

	private void showRebootDialog(DetectionResultBean first) {
		String content = RepairTextProvider.getRepairContent(getActivity(),
				first.getName());
		String title = RepairTextProvider.getRepairTitle(getActivity(),
				first.getName());
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setMessage(content);
		builder.setTitle(title);
		builder.setPositiveButton("立即重启", new RebootWaitDialogListener(FragmentRepair.this));

		builder.show();
		builder.setCancelable(false);
	}

	private void requestRepairByName(DetectionResultBean first) {
		String repair_type = first.getName();

		// An ip_config repair also carries the detected value: a result X gives the repair type
		// "ip_config:X". Other names are sent unchanged. getName must not be null here, because
		// equals is called on it.
		if (repair_type.equals("ip_config")) {
			repair_type = repair_type + ":" + first.getResult();
		}
		requestRepair(repairHandler, repair_type);
	}

	public static FragmentRepair newInstance(Context context) {
		FragmentRepair cfnFragment = new FragmentRepair();
		cfnFragment.context = context;
		return cfnFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// onAttach runs before onCreate, so host is already set when onCreate may call
			// returnToState.
			host = (DetectionHost) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement" + DetectionHost.class.getSimpleName());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The key literal equals DetectionHost.PROBLEMS_KEY. Without arguments, problems keeps its
		// empty default.
		Bundle args = this.getArguments();
		if (args != null) {
			Object resultsObject = args.getSerializable("problems");
			// A value that is not a List fails here with ClassCastException.
			problems = (List<DetectionResultBean>) resultsObject;
			if (problems == null || problems.size() < 1) {
				ToastUtil.showLong("未检测到问题");
				Log.d(logTag, "未检测到问题");
				// With no problems there is nothing to repair, so the host is asked straight away
				// to show the state screen.
				returnToState();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.include_detection_repairing, null);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Injection must come before startRepair, which uses rotateBallIv and resultTv.
		ViewUtils.inject(this, getView());
		startRepair();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void requestRepair(Handler handler, String repairType) {
		// Uses five-second connect and socket timeouts, caches responses for at most 100 ms and
		// retries up to 3 times.
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.configSoTimeout(5000);
		httpUtils.configTimeout(5000);
		httpUtils.configCurrentHttpCacheExpiry(100L);
		httpUtils.configRequestRetryCount(3);

		Log.d(logTag, REPAIR_URL_PATH + "?repair=" + repairType);

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("repair", repairType);
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(),params);

		httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + REPAIR_URL_PATH, params,
				new RepairCallback(this, handler));

	}

	/**
	 * Swaps in a new state screen through the host; the new FragmentState reads its index from the
	 * host when it is attached.
	 */
	final void returnToState() {
		FragmentState fragmentState = FragmentState.newInstance(getActivity());
		host.showFragment(fragmentState);
	}
}
