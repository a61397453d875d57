/*
 * Shows a fixed disclaimer screen whose title bar keeps only the back area, with both action
 * buttons hidden. The annotated fields are filled by xUtils injection once the layout is set, and
 * tapping back finishes the activity through ServicesBackClickListener.
 */
package com.bratenor.zhuiju.activity.apps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;

public class ServicesActivity extends Activity {

	/**
	 * 标题View
	 */
	@ViewInject(R.id.action_back_title_ll)
	private LinearLayout backTitleLayout;
	@ViewInject(R.id.action_btn1_ll)
	private LinearLayout btn1Layout;
	@ViewInject(R.id.action_btn2_ll)
	private LinearLayout btn2Layout;
	@ViewInject(R.id.action_title_tv)
	private TextView titleView;
	@ViewInject(R.id.action_back_iv)
	private ImageView backIcon;
	@ViewInject(R.id.action_text_tv)
	private TextView actionTextView;
	@ViewInject(R.id.action_btn1_iv)
	private ImageView btn1Icon;
	@ViewInject(R.id.action_btn2_iv)
	private ImageView btn2Icon;

	private void initTitleBar() {
		btn1Layout.setVisibility(View.GONE);
		btn2Layout.setVisibility(View.GONE);
		titleView.setText("免责声明");
		backTitleLayout.setOnClickListener(new ServicesBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_services);
		// Must come after setContentView and before initTitleBar, which relies on the injected
		// views not being null.
		ViewUtils.inject(this);
		initTitleBar();
	}
}
