package com.talvilia.student.dadaapp.Activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Keeps the activity's progressBar in step with page loading: visible and updated below 100,
 * hidden at 100.
 */
class TieshiWebChromeClient extends WebChromeClient {
    final TieshiDetailsActivity activity;

    TieshiWebChromeClient(TieshiDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        if (i == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        // The value is set even at 100, so a bar shown again later does not start at a stale
        // value.
        activity.progressBar.setProgress(i);
        super.onProgressChanged(webView, i);
    }
}
