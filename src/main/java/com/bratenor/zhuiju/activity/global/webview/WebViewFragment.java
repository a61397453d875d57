/*
 * Fragment that shows the URL from its EXTRA_URI argument in a WebView with a progress bar.
 * onCreate reads the argument. onActivityCreated injects the views from the inflated
 * fragment_webview layout, then sets up and loads the WebView. As in WebViewActivity, the client
 * sends navigations to loadPage and the chrome client reports progress to updateProgress, which
 * hides the bar at 100.
 */
package com.bratenor.zhuiju.activity.global.webview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;
import com.bratenor.zhuiju.commonutil.ToastUtil;

public class WebViewFragment extends BaseFragment {

	public static final String EXTRA_URI = "key_uri";
	
	static final String TAG = WebViewFragment.class.getSimpleName();

	private Context context;
	@ViewInject(R.id.loading_progress_pb)
	private ProgressBar progressBar;
	@ViewInject(R.id.webview_wv)
	private WebView webView;

	private WebSettings settings;

	
	private String uri;

	/**
	 * Keeps the context only in a field. The URI must come separately through the EXTRA_URI
	 * argument.
	 */
	public static WebViewFragment newInstance(Context context) {
		WebViewFragment webViewFragment = new WebViewFragment();
		webViewFragment.context = context;
		return webViewFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// A missing bundle or empty URI leaves uri null and only shows a toast. setupWebView still
		// runs later and passes that null uri to loadPage.
		if(bundle == null || TextUtils.isEmpty(bundle.getString(EXTRA_URI))){
			ToastUtil.showLong("地址不能为空");
		}else{
			uri  = bundle.getString(EXTRA_URI);
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_webview, null);
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Injection waits until here because getView() is non-null only after onCreateView has
		// returned the inflated view.
		ViewUtils.inject(WebViewFragment.this,getView());
		setupWebView();
	}
	
	private void setupWebView() {
		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setLightTouchEnabled(true);
		settings.setSupportZoom(true);

		webView.setHapticFeedbackEnabled(false);
		// Hides the zoom buttons the same way as WebViewActivity, split by API level.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			settings.setDisplayZoomControls(false);
		} else {
			ZoomButtonsController controls = new ZoomButtonsController(webView);
			controls.getZoomControls().setVisibility(View.GONE);
		}

		webView.setWebViewClient(new FragmentWebViewClient(this));
		webView.setWebChromeClient(new FragmentChromeClient(this));

		loadPage(webView, uri);

	}
	
	/**
	 * Called by FragmentChromeClient with progress from 0 to 100. It hides the bar only at exactly
	 * 100.
	 */
	protected void updateProgress(WebView view,int newProgress) {
		Log.d(TAG, "updateLoading");
		Log.d(TAG, "newProgress:" + newProgress);
		progressBar.setProgress(newProgress);
		if(newProgress == 100){
			progressBar.setVisibility(View.GONE);
		}
	}
	
	void loadPage(WebView view,String url){
		Log.d(TAG, "startLoadingUrl");
		view.loadUrl(url);
		// Shown on every load, including link navigations sent here, so updateProgress can hide it
		// again at 100.
		progressBar.setVisibility(View.VISIBLE);
	}
	
	

}
