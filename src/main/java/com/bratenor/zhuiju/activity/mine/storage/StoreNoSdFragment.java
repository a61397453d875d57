/*
 * Shows the screen for a missing SD card, whose only action is a reboot text; taps go through
 * RebootClickListener to the host activity's onRebootClicked. The host must implement
 * OnSdFragmentInteractionListener, or onAttach throws a ClassCastException that names the
 * activity.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;

public class StoreNoSdFragment extends BaseFragment {

	public static final String TAG = StoreNoSdFragment.class.getSimpleName();

	/**
	 * Set in onAttach and cleared in onDetach; clicks read it, so it is non-null only while the
	 * fragment is attached.
	 */
	OnSdFragmentInteractionListener listener;

	@ViewInject(R.id.sd_install_reboot_tv)
	private TextView rebootText;

	public StoreNoSdFragment() {
		// Required empty public constructor
	}

	public static StoreNoSdFragment newInstance() {
		return new StoreNoSdFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {

			listener = (OnSdFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnSdFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_store_no_sd, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// rebootText stays null until injection fills it from the inflated view, so the click
		// listener is set only after this call.
		ViewUtils.inject(this, getView());

		setupClickListener();

	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	private void setupClickListener() {
		rebootText.setOnClickListener(new RebootClickListener(this));
	}
}
