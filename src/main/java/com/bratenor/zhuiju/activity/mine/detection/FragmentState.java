/*
 * Shows the overall connection state as one of three sets of picture, text, color and button
 * style. The index comes from host.getStateIndex() at attach time and selects an entry of STATES
 * in bindState, which runs after view injection. Entry 0 is no connection, 1 is exception and 2 is
 * normal. The button gets the open-detection listener for 1 and 2 and the wired-hint listener for
 * 0.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;
import com.bratenor.zhuiju.activity.mine.detection.bean.WholeStateResourceBean;

public class FragmentState extends BaseFragment {
	/**
	 * Indexed directly by the host's state index, so the index must be 0, 1 or 2; any other value
	 * throws ArrayIndexOutOfBoundsException in bindState.
	 */
	private static WholeStateResourceBean[] STATES = new WholeStateResourceBean[3];
	static {
		STATES[0] = new WholeStateResourceBean(R.drawable.detection_no_connect,
				R.string.detection_state_noconnect,
				R.color.detection_state_noconnect,
				R.string.detection_opt_config_internet,
				R.drawable.selector_detection_state_noconnect);
		STATES[1] = new WholeStateResourceBean(R.drawable.detection_exception,
				R.string.detection_state_exception,
				R.color.detection_state_exception,
				R.string.detection_opt_fully,
				R.drawable.selector_detection_state_exception);
		STATES[2] = new WholeStateResourceBean(R.drawable.detection_normarl,
				R.string.detection_state_normal, R.color.blue_text_color,
				R.string.detection_opt_fully,
				R.drawable.selector_detection_state_normal);
	}

	@ViewInject(R.id.detection_image_rl)
	RelativeLayout imageRl;

	@ViewInject(R.id.detection_state_text_tv)
	TextView stateTextTv;

	@ViewInject(R.id.detection_infos_rl)
	RelativeLayout infosRl;

	@ViewInject(R.id.opt_btn_tv)
	TextView optBtnTv;

	private Context context;

	DetectionHost host;
	private int stateIndex = 0;

	private View.OnClickListener internetListener = new DetectionOpenListener(this);
	private View.OnClickListener repairListener = new WiredHintClickListener(this);

	public static FragmentState newInstance(Context context) {
		FragmentState cfnFragment = new FragmentState();
		cfnFragment.context = context;
		return cfnFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			host = (DetectionHost) activity;
			// Read once at attach. A later change on the host is seen only by a new instance, and
			// both returnToState and applyStates create one.
			stateIndex = host.getStateIndex();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement" + DetectionHost.class.getSimpleName());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.include_detection_state, null);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Injection must come before bindState, which sets every injected view.
		ViewUtils.inject(this, getView());
		bindState();
	}

	private void bindState() {
		WholeStateResourceBean stateResource = STATES[stateIndex];
		imageRl.setBackgroundResource(stateResource.getStatePic());
		stateTextTv.setText(stateResource.getStateText());
		// Uses the attached activity's resources, so a fragment recreated by the system also
		// works here.
		stateTextTv.setTextColor(getActivity().getResources().getColor(
				stateResource.getStateTextColor()));
		optBtnTv.setText(stateResource.getOptText());
		optBtnTv.setBackgroundResource(stateResource.getOptTextBg());
		// States 1 and 2 open full detection; state 0, no connection, gets the wired-hint
		// listener.
		if (stateIndex > 0) {
			optBtnTv.setOnClickListener(internetListener);
		} else {
			optBtnTv.setOnClickListener(repairListener);
		}
	}

}
