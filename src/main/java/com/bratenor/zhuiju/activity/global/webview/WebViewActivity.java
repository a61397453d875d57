/*
 * Shows a titled page in a WebView, reading the title and target URL from the launching intent's
 * EXTRA_NAME and EXTRA_URI extras. onCreate injects the annotated views. Only when both extras are
 * non-empty does it wire the back title, the go-top button and the WebView; otherwise it only
 * shows a toast. Loading runs as a loop: the WebView client calls loadPage, which loads the URL
 * and shows the progress bar, and the chrome client reports progress to updateProgress, which
 * hides the bar at 100. Page scripts get a UrlOpener named Android that opens sites in an external
 * viewer.
 */
package com.bratenor.zhuiju.activity.global.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivity;
import com.bratenor.zhuiju.commonutil.ToastUtil;

public class WebViewActivity extends BaseFragmentActivity {

	public static final String EXTRA_NAME = "key_name";
	public static final String EXTRA_URI = "key_uri";
	public static final String HELP_URL = "file:///android_asset/help/index.html";
	public static final String FAQ_URL = "http://www.vendor.example/faq.html";
	public static final String MULTI_SCREEN_HELP_URL = "file:///android_asset/multi_screen/help.html";
	public static final String MULTI_SCREEN_WEIXIN_URL = "file:///android_asset/multi_screen/weixin.html";
	public static final String MULTI_SCREEN_UPLOAD_URL = "file:///android_asset/multi_screen/upload.html";
	
	
	protected static final String TAG5 = WebViewActivity.class.getSimpleName();
	
	/**
	 * ViewUtils.inject in onCreate fills the annotated fields below from the matching layout ids.
	 * They are null before that call.
	 */
	@ViewInject(R.id.action_back_title_ll)
	private LinearLayout backTitleLayout;
	@ViewInject(R.id.action_title_tv)
	private TextView titleText;

	@ViewInject(R.id.action_back_iv)
	private ImageView backIcon;
	@ViewInject(R.id.action_text_tv)
	private TextView actionText;
	@ViewInject(R.id.action_btn1_iv)
	private ImageView btn1Icon;
	@ViewInject(R.id.action_btn2_iv)
	private ImageView btn2Icon;
	@ViewInject(R.id.action_btn1_ll)
	private LinearLayout btn1Layout;
	@ViewInject(R.id.action_btn2_ll)
	private LinearLayout btn2Layout;
	@ViewInject(R.id.gotop_tv)
	private TextView gotopText;
	@ViewInject(R.id.loading_progress_pb)
	private ProgressBar loadingProgress;
	
	/**
	 * Package-visible so ScrollTopClickListener can scroll it.
	 */
	@ViewInject(R.id.help_wv)
	WebView helpWebView;
	
	/**
	 * Codes that page scripts pass to UrlOpener.openSite. DEFAULT_APP_CODE, like any value other
	 * than the other two, falls through to MyApp.routerBaseUrl.
	 */
	public static final int DEFAULT_APP_CODE = 13;
	public static final int MOLI_PLAYER_CODE = 14;
	public static final int IFACETV_CODE = 15;
	
	private String name;
	private String uri;
	
	private WebSettings settings;

	/**
	 * Hides both action button areas, shows the given title, and makes the back title area finish
	 * the activity.
	 */
	private void setupActionBar(String name) {

		btn1Layout.setVisibility(View.GONE);
		btn2Layout.setVisibility(View.GONE);
		titleText.setText(name);
		btn1Icon.setImageResource(R.drawable.selector_helpmore_btn);
		backTitleLayout.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// Must follow setContentView so the injected ids exist in the inflated layout.
		ViewUtils.inject(this);
		Intent intent = getIntent();
		name = intent.getStringExtra(EXTRA_NAME);
		uri  = intent.getStringExtra(EXTRA_URI);
		// If the name or URI is missing or empty, nothing is wired and no page loads, and the
		// activity stays open with an empty WebView.
		if(TextUtils.isEmpty(name)||TextUtils.isEmpty(uri)){
			ToastUtil.showLong("名称或者地址不能为空");
			
		}else{
			setupActionBar(name);
			setupGotopButton();
			setupWebView();
		}
		

	}

	private void setupGotopButton() {
		gotopText.setOnClickListener(new ScrollTopClickListener(this));
	}

	private void setupWebView() {
		 settings = helpWebView.getSettings();
		 // JavaScript must be on for page scripts to call the Android interface added below.
		 settings.setJavaScriptEnabled(true);
	     settings.setBuiltInZoomControls(true);
	     settings.setLightTouchEnabled(true);
	     settings.setSupportZoom(true);
	    
	     helpWebView.setHorizontalScrollBarEnabled(false);
	     helpWebView.setVerticalScrollBarEnabled(false);
	     // Scripts call window.Android.openSite(code). From API 17 on, only methods marked
	     // @JavascriptInterface are reachable.
	     helpWebView.addJavascriptInterface(new UrlOpener(this), "Android");
	     helpWebView.setHapticFeedbackEnabled(false);
	     // On Honeycomb (API 11) and later, built-in zoom stays enabled but its on-screen buttons
	     // are hidden. Older versions lack setDisplayZoomControls, so a ZoomButtonsController's
	     // controls are hidden instead.
	     if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
	         settings.setDisplayZoomControls(false);
	     } else {
	         ZoomButtonsController controls = new ZoomButtonsController(helpWebView);
	         controls.getZoomControls().setVisibility(View.GONE);
	     }
	     
	     helpWebView.setWebViewClient(new ActivityWebViewClient(this));
	     helpWebView.setWebChromeClient(new ActivityChromeClient(this));
	     
	     // The first load also goes through loadPage, so the progress bar shows for it too.
	     loadPage(helpWebView, uri);
		
		
	}
	
	/**
	 * Called by ActivityChromeClient with progress from 0 to 100. The bar hides only at exactly
	 * 100, and loadPage shows it again for the next URL.
	 */
	protected void updateProgress(WebView view,int newProgress) {
		Log.d(TAG5, "updateLoading");
		Log.d(TAG5, "newProgress:" + newProgress);
		loadingProgress.setProgress(newProgress);
		if(newProgress == 100){
			loadingProgress.setVisibility(View.GONE);
		}
	}
	
	void loadPage(WebView view,String url){
		Log.d(TAG5, "startLoadingUrl");
		view.loadUrl(url);
		// The bar becomes visible once loadUrl has been requested, and updateProgress hides it
		// again when progress reaches 100.
		loadingProgress.setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && helpWebView.canGoBack()) {
			helpWebView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	// Exposed to page scripts as "Android"; opens the chosen site in a browser.
	public static class UrlOpener {
	    /**
	     * Context used to start the viewing activity; WebViewActivity passes itself.
	     */
	    Context context;

	    UrlOpener(Context context) {
	        this.context = context;
	    }

	    /**
	     * When a page script calls this, it runs on a WebView background thread, not on the UI
	     * thread.
	     */
	    @JavascriptInterface
	    public void openSite(int code) {
	    	Uri uri;
	    	// Example: openSite(14) opens the first fixed site, 15 opens the second, and 13 or any
	    	// other value opens MyApp.routerBaseUrl.
	    	if(code == MOLI_PLAYER_CODE){
	    		 uri = Uri.parse("http://www.moliplayer.com/");
	    	}else if(code == IFACETV_CODE){
	    		 uri = Uri.parse("http://www.ifacetv.com/");
	    	}else{
	    		 uri = Uri.parse(com.bratenor.zhuiju.MyApp.routerBaseUrl);
	    	}
	     
	        // The VIEW action with the URI as data lets the system choose an app, usually a
	        // browser, to show it.
	        Intent intent = new Intent();
	        intent.setAction("android.intent.action.VIEW");
	        intent.setData(uri);
	        context.startActivity(intent);
	    }
	}
}
