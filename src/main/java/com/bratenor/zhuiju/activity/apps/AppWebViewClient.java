/*
 * Keeps link navigation inside the app's WebView by loading each requested URL in the same view.
 */
package com.bratenor.zhuiju.activity.apps;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppWebViewClient extends WebViewClient {
    final BaiDuAppSerchActivity activity;

    AppWebViewClient(BaiDuAppSerchActivity baidu) {
        this.activity = baidu;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true marks the URL as handled here, because loadUrl above has already started
        // loading it.
        return true;
    }
}
