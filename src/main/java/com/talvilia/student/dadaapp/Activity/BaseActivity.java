/*
 * Common base for the app's activities. It injects xUtils views and events, locks portrait
 * orientation, tints the status bar on older Android, registers one broadcast receiver for six
 * app-wide actions, and starts Umeng push and page analytics. It also makes every content view fit
 * system windows, adds slide transitions when starting or leaving activities, and owns a lazily
 * created loading dialog. The receiver is registered in onCreate and unregistered in onDestroy, so
 * those two must stay paired. onPayResult is an empty hook that subclasses may override.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.CommonUtils;
import com.talvilia.student.dadaapp.Utils.ShareHelper;
import com.talvilia.student.dadaapp.View.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BaseActivity extends AppCompatActivity {

    public static String TAG = "LANJINGJIAKAO";
    public LoadingDialog loadingDialog = null;
    public ShareHelper shareHelper = new ShareHelper();
    public BroadcastReceiver receiver = new ActivityBroadcastReceiver(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Processes the @ContentView and @Event annotations, so subclasses such as AboutActivity
        // get their layout and click methods here. It must run before any view lookup.
        org.xutils.x.view().inject(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setupStatusBar();
        registerActions(new String[]{"com.talvilia.student.dadaapp.loginSucces",
                "com.talvilia.student.dadaapp.UPDA_SUCCES",
                "com.talvilia.student.dadaapp.UP_USER_INFO",
                "com.talvilia.student.dadaapp.exit",
                "com.talvilia.student.dadaapp.Location",
        "com.talvilia.student.dadaapp.WXPAY_SUCCES"});
        PushAgent.getInstance(this).onAppStart();
        // Turns off Umeng's automatic activity tracking; onResume and onPause report pages by
        // hand, using the class name.
        MobclickAgent.openActivityDurationTrack(false);
    }
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root's layout_ attributes. The view then goes to
        // the View overload, which sets fitsSystemWindows again before passing it on.
        View view = getLayoutInflater().inflate(layoutResID, null, false);
        view.setFitsSystemWindows(true);
        setContentView(view);
    }
    @Override
    public void setContentView(View view) {
        view.setFitsSystemWindows(true);
        super.setContentView(view);
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.w(TAG, getClass().getName());
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    /**
     * Starts an activity without the slide animation that the startActivity override adds.
     */
    public void startActivityDirect(Intent intent) {
        super.startActivity(intent);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    protected void onPayResult(Intent intent) {
    }
    protected final void registerActions(String[] actions) {
        if (actions != null) {
            IntentFilter intentFilter = new IntentFilter();
            for (int i = 0; i < actions.length; i++) {
                intentFilter.addAction(actions[i]);
            }
            // onDestroy always unregisters this receiver, so it must have been registered here
            // first.
            registerReceiver(this.receiver, intentFilter);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed before the window goes away, so a showing dialog is not leaked.
        dismissLoading();
        unregisterReceiver(this.receiver);
    }
    private void setupStatusBar(){
        boolean isFullScreen = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (!isFullScreen) {
            // The status bar is coloured here only before Lollipop and only when the window is not
            // fullscreen.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CommonUtils.setStatusBarColor(BaseActivity.this, R.color.actionbar_color);
            }
        }
    }
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    public void showLoading() {
        // Created once on first use and reused afterwards; touches outside do not close it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createInstance(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        loadingDialog.show();
    }
    public void showLoadingTitle(String title) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createInstance(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        loadingDialog.setTitle(title);
        loadingDialog.show();
    }
}
