/*
 * Sends link navigations in the fragment's WebView through WebViewFragment.loadPage, which loads
 * the URL and shows the progress bar.
 */
package com.bratenor.zhuiju.activity.global.webview;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FragmentWebViewClient extends WebViewClient {
	
	final WebViewFragment fragment;
	FragmentWebViewClient(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.d(WebViewFragment.TAG,"shouldOverrideUrlLoading:"+url);
		fragment.loadPage(view, url);
        // Returning true marks the URL as handled, so only the loadUrl call inside loadPage loads
        // it.
        return true;
		
	}
	
}
