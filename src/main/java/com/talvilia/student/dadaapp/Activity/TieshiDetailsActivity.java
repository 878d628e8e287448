/*
 * Shows a post's web page in a WebView under a custom toolbar, and offers a four-target share
 * dialog. The title, URL, ticker and photo URL come from intent extras and feed both the toolbar
 * text and every share call. setupToolbar inflates the toolbar layout and assigns imageview before
 * initWebView wires it. The share dialog is built lazily and reused, and its buttons all route to
 * onClick, which picks a ShareHelper method by view id. UMShareAPI receives activity results so
 * the share SDK can finish its flows.
 */
package com.talvilia.student.dadaapp.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.ShareHelper;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_tieshi_details)
public class TieshiDetailsActivity extends ToolbarActivity implements View.OnClickListener {
    @ViewInject(R.id.webview)
    WebView webView;
    @ViewInject(R.id.progress)
    ProgressBar progressBar;
    private String url, title, ticker, photoUrl;
    private ShareHelper mShareHelper = new ShareHelper();
    private UMShareListener mShareListener = new TieshiShareListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() == null) {
            ToastUtils.showToast("帖子不存在或已删除!");
            finish();
        }
        // Extras are read before super.onCreate, so title already holds its value if setupToolbar
        // runs while the superclass sets up content.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        ticker = getIntent().getStringExtra("ticker");
        photoUrl = getIntent().getStringExtra("photo");
        super.onCreate(savedInstanceState);

        initWebView();
    }

    private ImageView imageview;

    @Override
    public void setupToolbar(Toolbar toolbar, boolean hideHome) {
        // Always passes true, so home is hidden whatever hideHome says. This also assigns
        // imageview, which initWebView needs later.
        super.setupToolbar(toolbar,true);
        View view = getLayoutInflater().inflate(R.layout.mytoolbar, toolbar);
        view.findViewById(R.id.myactionbar_home).setVisibility(View.VISIBLE);
        imageview = (ImageView) view.findViewById(R.id.actionbar_Menu);
        imageview.setVisibility(View.VISIBLE);
        imageview.setImageResource(R.mipmap.feixiang);
        TextView textView =  (TextView) view.findViewById(R.id.myactionbar_Title);
        textView.setText(title);
    }

    private void initWebView() {

        // JavaScript is enabled before the URL loads, so scripts on the page run from the first
        // load.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new TieshiWebViewClient(this));
        webView.setWebChromeClient(new TieshiWebChromeClient(this));

        webView.loadUrl(url);
        imageview.setOnClickListener(new TieshiReloadClickListener(this));

    }

    // 分享对话框
    private AlertDialog dlg;

    /**
     * The dialog is created once and kept in dlg; later calls only show it again.
     */
    final void showShareDialog() {
        if (dlg != null)
            dlg.show();
        else {
            dlg = new AlertDialog.Builder(this, R.style.dialog).create();
            dlg.setCancelable(true);
            // show comes before setContentView because an AlertDialog builds its own layout when
            // first shown, which would replace a view set earlier.
            dlg.show();
            dlg.setContentView(R.layout.layout_tipoc_fenxiang);
            // Listeners are bound only on first creation; the reused dialog keeps them.
            dlg.findViewById(R.id.share_qq).setOnClickListener(this);
            dlg.findViewById(R.id.share_wx).setOnClickListener(this);
            dlg.findViewById(R.id.share_wb).setOnClickListener(this);
            dlg.findViewById(R.id.share_pyq).setOnClickListener(this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can complete flows that went through another activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        // Built on every click from the photo extra, then passed to whichever share call the
        // clicked id picks.
        UMImage image = new UMImage(getBaseContext(), photoUrl);
        if (image == null) image = new UMImage(getBaseContext(), AndroidUtils.decodeBitmap(getBaseContext(), R.mipmap.icon));

        switch (v.getId()) {
            case R.id.share_wx:
                mShareHelper.shareToWeixin(this, url, title, ticker, image, mShareListener);
                break;
            case R.id.share_pyq:
                // The helpers take different argument lists: this call passes no title, and the
                // last case passes no ticker.
                mShareHelper.shareToWeixinCircle(this, url, ticker, image, mShareListener);
                break;
            case R.id.share_qq:
                mShareHelper.shareToQQ(this, title, ticker, url, image, mShareListener);
                break;
            case R.id.share_wb:
                // Config.OpenEditor is a static setting, so once set here it stays on for later
                // shares of any kind.
                Config.OpenEditor = true;
                mShareHelper.shareToSina(this, title, url, image, mShareListener);
                break;
        }
    }

}
