/*
 * Sends link navigations in the activity's WebView through WebViewActivity.loadPage and logs each
 * URL.
 */
package com.bratenor.zhuiju.activity.global.webview;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivityWebViewClient extends WebViewClient {
	
	final WebViewActivity activity;
	ActivityWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.d(WebViewActivity.TAG5,"shouldOverrideUrlLoading:"+url);
		activity.loadPage(view, url);
		// Returning false also hands the URL to the WebView's own loading, on top of the loadUrl
		// call that loadPage makes.
		return false;
		
	}
	
}
