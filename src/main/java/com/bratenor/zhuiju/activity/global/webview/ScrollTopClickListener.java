/*
 * Click handler for the activity's go-top text. It scrolls the activity's WebView back to the
 * origin (0, 0).
 */
package com.bratenor.zhuiju.activity.global.webview;

import android.view.View;

class ScrollTopClickListener implements View.OnClickListener {
		final WebViewActivity activity;
		ScrollTopClickListener(WebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			
			activity.helpWebView.scrollTo(0, 0);
		}
	}
