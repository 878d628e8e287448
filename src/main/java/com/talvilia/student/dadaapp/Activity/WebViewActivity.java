/*
 * Shows a web page taken from the launching intent's url extra, with the title from its title
 * extra. JavaScript is enabled, caching is off, and page events and load progress go to
 * WebViewClientImpl and ProgressWebChromeClient.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_web_view)
public class WebViewActivity extends ToolbarActivity {
    @ViewInject(R.id.webview)
    private WebView webView;
    @ViewInject(R.id.progress)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing intent or an empty url calls finish() and shows a toast.
        if (null == intent) {
            finish();
            ToastUtils.showToast("参数错误");
        } else {
            if (intent.getStringExtra("url").isEmpty()) {
                finish();
                ToastUtils.showToast("url错误");
            }
        }
        setTitle(intent.getStringExtra("title"));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webView.loadUrl(intent.getStringExtra("url"));

    }

}
