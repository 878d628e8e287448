/*
 * Keeps link navigation inside the activity's web view and logs load errors. The page-finished
 * override adds nothing to the default behaviour.
 */
package com.talvilia.student.dadaapp.Activity;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.logging.util.AppLog;

/**
 * web客户端
 */
class WebViewClientImpl extends WebViewClient
{
    private final WebViewActivity activity;

    WebViewClientImpl(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Loading the URL in the same view and returning true stops the system from handing the
        // link to another app such as a browser.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
        super.onReceivedError(view, request, error);
        // Logs both the failing request and the error for tracing.
        AppLog.e(request.toString());
        AppLog.e(error.toString());
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
    }
}
