/*
 * Shows the screen for an SD card that needs formatting, in one of two modes chosen by the isPopUp
 * argument of newInstance. Normally, taps on its format text reach the host activity through
 * OnSdFragmentInteractionListener. In pop-up mode, the format text and the content are hidden, no
 * click listener is set, and the title says the card can now be removed safely. The host must
 * implement the listener, or onAttach throws.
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

public class StoreNoFormatFragment extends BaseFragment {

	public static final String TAG = StoreNoFormatFragment.class.getSimpleName();

	/**
	 * Bundle key for the mode flag; fragment arguments are kept when Android re-creates the
	 * fragment.
	 */
	private static final String ARG_IS_POP_UP = "isPopUp";

	/**
	 * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
	 * attached.
	 */
	OnSdFragmentInteractionListener listener;

	@ViewInject(R.id.sd_no_format_format_tv)
	private TextView formatText;

	@ViewInject(R.id.tv_title)
	private TextView titleText;

	@ViewInject(R.id.tv_content)
	private TextView contentText;

	public static StoreNoFormatFragment newInstance(boolean isPopUp) {
		StoreNoFormatFragment fragment = new StoreNoFormatFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARG_IS_POP_UP, isPopUp);
		fragment.setArguments(args);
		return fragment;
	}

	public StoreNoFormatFragment() {
		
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
		return inflater.inflate(R.layout.fragment_store_no_format, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Fills the @ViewInject fields from the inflated view; they stay null until this runs.
		ViewUtils.inject(this, getView());

		boolean isPopUp = getArguments().getBoolean(ARG_IS_POP_UP);
		if (isPopUp) {
			// INVISIBLE, rather than GONE, keeps the space of the hidden views in the layout.
			formatText.setVisibility(View.INVISIBLE);
			titleText.setText("您现在可以安全的拔出SD卡了");
			contentText.setVisibility(View.INVISIBLE);
		} else {
			setupClickListener();
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	private void setupClickListener() {

		formatText.setOnClickListener(new FormatClickListener(this));

	}

}
