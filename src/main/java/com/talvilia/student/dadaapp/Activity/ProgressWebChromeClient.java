/*
 * Mirrors the web view's load progress into the activity's progress bar. The bar is hidden when
 * progress reaches 100 and shown for any lower value.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 进度web监听
 */
class ProgressWebChromeClient extends WebChromeClient
{
    private final WebViewActivity activity;

    ProgressWebChromeClient(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        activity.progressBar.setProgress(newProgress);
        // Because every value below 100 shows the bar, a new navigation brings the bar back after
        // a finished load.
        if (newProgress == 100)
        {
            activity.progressBar.setVisibility(View.GONE);
        }
        else
        {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
