/*
 * Passes WebView load progress (0 to 100) to WebViewActivity.updateProgress, which moves and hides
 * its progress bar, then lets the base client run.
 */
package com.bratenor.zhuiju.activity.global.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ActivityChromeClient extends WebChromeClient { 

		final WebViewActivity activity;
		ActivityChromeClient(WebViewActivity activity) {
			this.activity = activity;
		}

		@Override  
        public void onProgressChanged(WebView view, int progress) {         
			activity.updateProgress(view, progress);
            super.onProgressChanged(view, progress);  
        }
    };
