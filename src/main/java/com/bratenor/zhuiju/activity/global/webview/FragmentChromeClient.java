/*
 * Passes WebView load progress (0 to 100) to WebViewFragment.updateProgress, which moves and hides
 * its progress bar, then lets the base client run.
 */
package com.bratenor.zhuiju.activity.global.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FragmentChromeClient extends WebChromeClient { 

		final WebViewFragment fragment;
		FragmentChromeClient(WebViewFragment fragment) {
			this.fragment = fragment;
		}

		@Override  
        public void onProgressChanged(WebView view, int progress) {         
			fragment.updateProgress(view, progress);
            super.onProgressChanged(view, progress);  
        }
    };
