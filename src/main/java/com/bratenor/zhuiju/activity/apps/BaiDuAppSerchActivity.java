/*
 * Shows a web app-store page inside a WebView, with a title bar that offers back and refresh.
 * onCreate runs initViews, which sets the layout, injects the title-bar fields, wires the
 * listeners, configures the WebView and loads the page. Both the first load and the refresh button
 * go through refreshPage, which shows a no-network panel when offline. The back key moves through
 * the WebView's history before it leaves the activity.
 */
package com.bratenor.zhuiju.activity.apps;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.commonutil.CommonUtil;

public class BaiDuAppSerchActivity extends BaseFragmentActivityUmeng {

	private static final String BAIDU_APP_URL = "http://as.baidu.com/";

	/**
	 * 界面View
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

	private WebView webView;
	private LinearLayout noNetLayout;

	/**
	 * Hides the second action button and reuses the first as a refresh button; each listener keeps
	 * this activity so it can finish it or reload.
	 */
	private void initTitleBar() {
		btn2Layout.setVisibility(View.GONE);
		titleView.setText("应用中心");
		btn1Icon.setImageResource(R.drawable.selector_btn_refresh_apps);
		backTitleLayout.setOnClickListener(new BackTitleClickListener(this));
		btn1Icon.setOnClickListener(new RefreshClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	protected void initViews() {
		setContentView(R.layout.activity_baiduapp);
		// Injection has to follow setContentView so the ViewInject ids resolve against the
		// inflated layout; otherwise initTitleBar below would find null fields.
		ViewUtils.inject(this);
		initTitleBar();
		noNetLayout = (LinearLayout) findViewById(R.id.no_net_LL);
		webView = (WebView) findViewById(R.id.webview_app);
		setupWebView();
		refreshPage();
	}

	/**
	 * Package-visible so RefreshClickListener can call it. When offline, only the no-network panel
	 * changes, and the WebView keeps whatever it already shows.
	 */
	final void refreshPage() {
		if (CommonUtil.isNetworkConnected(getApplicationContext())) {
			noNetLayout.setVisibility(View.GONE);
			webView.loadUrl(BAIDU_APP_URL);
		} else {
			noNetLayout.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new AppWebViewClient(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed only while the WebView has history to return to; otherwise the key goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			flag = true;
		} else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}
}
