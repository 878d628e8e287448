/*
 * Keeps every navigation inside activity.webView. Returning true means the WebView itself does not
 * handle the URL; this client loads it instead.
 */
package com.talvilia.student.dadaapp.Activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TieshiWebViewClient extends WebViewClient {
    final TieshiDetailsActivity activity;

    TieshiWebViewClient(TieshiDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String onclick) {
        activity.webView.loadUrl(onclick);
        return true;
    }
}
