/*
 * Runs the full detection one step at a time. It starts with "storage" and sends one router
 * request per detection type. Each result then either stops the run on a problem, ends it as all
 * normal on the last step, or advances the progress ring and requests the type named by the
 * result's getNext. Found problems are kept in results, and the finished screen describes the
 * first one and switches the button to repair. The activity must implement DetectionHost, and
 * views are injected in onActivityCreated before detection starts.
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
import android.widget.RelativeLayout;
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
import com.bratenor.zhuiju.customview.RoundProgressBar;
import com.bratenor.zhuiju.dlna.DlnaRequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FragmentDetection extends BaseFragment {
	public static final int MAX_STEP_COUNT = 3;
	public static final int MAX_STEP_LEVEL = 4;

	@ViewInject(R.id.detection_image_rl)
	RelativeLayout imageRl;// 图片区域

	@ViewInject(R.id.detection_state_text_tv)
	TextView stateTextTv;// 检测状态文字

	@ViewInject(R.id.detection_infos_rl)
	RelativeLayout infosRl;// 对应状态下的信息区域

	@ViewInject(R.id.opt_btn_tv)
	TextView optBtnTv;// 对应状态下的操作按钮文字：取消检测/立即修复/完成。

	// 以下是detection_detectioning状态下需要的内容
	@ViewInject(R.id.percent_rpb)
	RoundProgressBar percentRpb;

	@ViewInject(R.id.percent_tv)
	TextView percentTv;

	@ViewInject(R.id.detection_ball_iv)
	ImageView ballIv;

	@ViewInject(R.id.detection_step_tv)
	TextView stepTv;

	@ViewInject(R.id.detection_result_tv)
	TextView resultTv;

	private Context context;

	DetectionHost host;
	/**
	 * Holds the problems found in this run. handleResult appends at most one before finishing, and
	 * the last-step branch clears the list so the finished screen reports all normal.
	 */
	List<DetectionResultBean> results = new ArrayList<DetectionResultBean>();

	/**
	 * Every request of the run uses this one handler, so each step's response comes back through
	 * the same object bound to this fragment.
	 */
	Handler progressHandler = new DetectionHandler(this);

	private View.OnClickListener cancelListener = new DetectionClickListener(this);
	private View.OnClickListener repairListener = new RepairClickListener(this);

	public static final String FULLY_URL_PATH = "/index.php/config/detection/fully";

	protected static final String logTag = FragmentDetection.class
			.getSimpleName();

	/**
	 * Stores the context only; host is bound later, in onAttach.
	 */
	public static FragmentDetection newInstance(Context context) {
		FragmentDetection cfnFragment = new FragmentDetection();
		cfnFragment.context = context;
		return cfnFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.include_detection_detectioning,
				null);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Injection must come first because startDetection touches percentRpb, ballIv, stepTv and
		// the other injected views.
		ViewUtils.inject(this, getView());
		startDetection("storage");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the activity does not implement DetectionHost, this fails at attach time with a
			// message naming the interface.
			host = (DetectionHost) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement" + DetectionHost.class.getSimpleName());
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Resets the ring and the percentage to 0, shows the in-progress texts, starts the spinning
	 * ball and wires the button to cancel, then sends the first request. The step label is looked
	 * up in detectionDescribes by the type.
	 */
	private void startDetection(String detection_type) {
		percentRpb.setProgress(0);
		percentTv.setText("0");
		stateTextTv.setText(getActivity().getResources().getString(
				R.string.detection_state_detectioning));
		infosRl.setVisibility(View.VISIBLE);
		resultTv.setVisibility(View.INVISIBLE);
		optBtnTv.setText(getActivity().getResources().getString(
				R.string.detection_opt_cancel));

		Animation rotateAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.detection_detection_rotate);
		ballIv.startAnimation(rotateAnim);

		optBtnTv.setOnClickListener(cancelListener);

		stepTv.setText(DetectionResultBean.detectionDescribes
				.get(detection_type));
		requestDetection(progressHandler, detection_type);
	}

	private void showFinished() {
		percentRpb.setProgress(100);
		percentTv.setText("100");
		stateTextTv.setText(getActivity().getResources().getString(
				R.string.detection_state_detectioned));
		infosRl.setVisibility(View.INVISIBLE);
		resultTv.setVisibility(View.VISIBLE);
		optBtnTv.setText(getActivity().getResources().getString(
				R.string.detection_opt_repair));

		// Only the first problem is described, because a problem ends the run at once.
		if (results.size() > 0) {
			DetectionResultBean first = results.get(0);
			resultTv.setText(DetectionResultBean.resultDescribes.get(first
					.getName()));
			ballIv.clearAnimation();
			optBtnTv.setOnClickListener(repairListener);
		} else {
			ToastUtil.showLong("一切正常");
			resultTv.setText("一切正常");
			optBtnTv.setText("完成");
			optBtnTv.setOnClickListener(cancelListener);
		}
	}

	/**
	 * Takes one of three outcomes per response. A problem is kept and finishes the run. A
	 * non-problem last step finishes with an empty list. Anything else moves on to the next type.
	 */
	void handleResult(DetectionResultBean result) {
		if (result.isProblem()) {
			results.add(result);
			showFinished();
		} else if (result.isLast()) {
			results.clear();
			showFinished();
		} else {
			advance(result);
		}
	}

	private void advance(DetectionResultBean result) {
		updateProgress(result);
		requestDetection(progressHandler, result.getNext());
	}

	/**
	 * Takes the current value back from the bar, not from a field. With five detection types the
	 * share is 100 / 4 = 25, so a step adds 24, 25 or 26. The label then shows the next type's
	 * description before its request is sent.
	 */
	private void updateProgress(DetectionResultBean result) {
		// 每一步平均分配进度，并加上 -1~1 的随机抖动
		int step = (100 / (DetectionResultBean.detectionTypes.size() - 1))
				+ (new Random().nextInt(3) - 1);

		Log.d(logTag, "cur:" + percentRpb.getProgress() + ":add" + step);
		int progress = step + percentRpb.getProgress();
		percentTv.setText("" + progress);
		percentRpb.setProgress(progress);

		stepTv.setText(DetectionResultBean.detectionDescribes.get(result
				.getNext()));
	}

	private void requestDetection(Handler handler, String type) {
		// Creates a new client per request with a 15-second connection timeout. The type travels
		// in the fully query parameter next to the common parameters.
		HttpUtils httpUtils = new HttpUtils(15000);

		Log.d(logTag, FULLY_URL_PATH + "?fully=" + type);

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("fully", type);
		DlnaRequestHelper.addCommonParams(MyApp.getInstance(),params);
		
		httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.routerBaseUrl + FULLY_URL_PATH, params,
				new DetectionCallback(this, handler));
	}
}
