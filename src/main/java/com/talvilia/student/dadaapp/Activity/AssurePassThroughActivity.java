/*
 * Screen for buying a pass guarantee on one exam subject and, once bought, applying for its claim.
 * onCreate reads the subject from the intent, finds the views and requests the UnionPay
 * availability flag. Every onResume requests the guarantee state again. showNotSubmittedState and
 * showSubmittedState are package-visible, so the callback classes handed this activity can call
 * them. Buying creates an order number first if none is held, then shows a popup whose three
 * buttons send pay requests that differ only in their pay_way segment. Payment results arrive
 * through onPayResult or onActivityResult and trigger a fresh pay-info and state load.
 */
package com.talvilia.student.dadaapp.Activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.InsuredFlag;
import com.talvilia.student.dadaapp.Gson.OrderNum;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.MessageDialog;
import com.talvilia.student.dadaapp.View.TitleToolBar;

import java.text.SimpleDateFormat;

import org.xutils.common.Callback;

public class AssurePassThroughActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the subject code. The value read in initViews replaces the default "1"
     * and is placed in the state, order and pay URLs.
     */
    private String subjectKey = "KM_Type";
    private String subject = "1";
    String subjectLabel;

    private ImageView statusImage;
    private LinearLayout tbLayout;
    private TextView notTbTimeText;
    private LinearLayout infoLayout;
    Button coverButton;
    private TextView agreementText;
    /**
     * Filled from the string resource in initViews; buildAgreementText needs it to contain the
     * clause phrase.
     */
    private String agreementTextRaw = "";
    private LinearLayout notTbLayout;
    private TextView tbTimeText;
    private Button applyButton;
    InsuredFlag insuredFlag;
    OrderNum orderNum;
    boolean unionPayEnabled;
    String payInfoId;
    /**
     * Empty until an order exists. While it is empty the cover button creates an order; afterwards
     * the button goes straight to the pay popup.
     */
    String orderNo = "";
    private static final int REQUEST_PAY_UNUSED_P = 1;
    private static final int REQUEST_PAY_UNUSED_Q = 2;
    @SuppressLint("HandlerLeak")
    Handler handler = new PayResultHandler(this);
    MessageDialog payDialog;
    ProgressDialog progressDialog;
    Callback.Cancelable payCallback;
    boolean payInProgress;
    private PopupWindow payPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assure_pass_through);
        initViews();
        loadAgreementInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, not only at creation, so the state is current after returning
        // from a payment or web page.
        loadPayState();
    }

    final void loadPayState() {
        String url = AppUrls.INSURED_FLAG_URL + "/stu_id/" + GlobalData.newInstance().getUserInfo().getStu_id() + "/subject/" + subject + "/driv_name/" + GlobalData.newInstance().getUserInfo().getDriv_name();
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(url);
        org.xutils.x.http().get(requestParams,new AssurePayStateCallback(AssurePassThroughActivity.this));
    }
    private void initViews(){
        agreementTextRaw = getResources().getString(R.string.sybgtksm);
        subject = getIntent().getStringExtra(subjectKey);
        {
            TitleToolBar mActionBar = (TitleToolBar) findViewById(R.id.actionBar);
            mActionBar.setTitleText("三元保过");
            setSupportActionBar(mActionBar);
            mActionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssurePassThroughActivity.this.finish();
            }
        });
        }
        // Set only for subject "1" or "4"; any other subject leaves it null.
        if ("1".equals(subject)) {
            subjectLabel = "（科一）";
        } else if ("4".equals(subject)) {
            subjectLabel = "（科四）";
        }
        AndroidUtils.requestStoragePermission(this);
        statusImage = (ImageView) findViewById(R.id.imageView_bz);
        tbLayout = (LinearLayout) findViewById(R.id.view_isTB);
        notTbTimeText = (TextView) findViewById(R.id.textView_time_nottb);
        infoLayout = (LinearLayout) findViewById(R.id.view_info);
        coverButton = (Button) findViewById(R.id.button_immediatelycover);
        agreementText = (TextView) findViewById(R.id.textView_jj);
        notTbLayout = (LinearLayout) findViewById(R.id.view_notTB);
        tbTimeText = (TextView) findViewById(R.id.textView_time_istb);
        applyButton = (Button) findViewById(R.id.button_apply);
    }
    @SuppressLint("SimpleDateFormat")
    final void showNotSubmittedState() {
    	{
            tbLayout.setVisibility(View.GONE);
            notTbLayout.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.mipmap.wbz);
            // The date shown comes from the device clock, formatted as year-month-day.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            notTbTimeText.setText(dateFormat.format(System.currentTimeMillis()));
            agreementText.setText(buildAgreementText());
            // LinkMovementMethod is what lets the clickable span in the agreement text receive
            // taps.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            infoLayout.setOnClickListener(this);
            coverButton.setOnClickListener(this);
        }
    }
    private SpannableString buildAgreementText() {
    	SpannableString spannableString = new SpannableString(agreementTextRaw);
        // The phrase is 6 characters long, so a match at index 10 links and colours 10 to 16. If
        // the resource lacks the phrase, indexOf gives -1 and setSpan throws.
        int firstIndex = agreementTextRaw.indexOf("三元保过条款");
        int endIndex = firstIndex + "三元保过条款".length();
        spannableString.setSpan(new AgreementSpan2(AssurePassThroughActivity.this), firstIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(AndroidUtils.getColor(AssurePassThroughActivity.this, R.color.zhu)), firstIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    final void showSubmittedState() {
    	{
            tbLayout.setVisibility(View.VISIBLE);
            notTbLayout.setVisibility(View.GONE);
            statusImage.setImageResource(R.mipmap.bzz);
            // insuredFlag must already hold the server response, because its time and exam_state
            // are read here without checks.
            tbTimeText.setText(insuredFlag.getResData().getTime());
            // The listener is set in every state; a disabled button simply delivers no clicks.
            applyButton.setOnClickListener(this);
            // States "0" and "2" disable the claim button, and "2" also relabels it. State "1"
            // enables it. Every other value, "3" and "4" included, falls back to the not-submitted
            // layout.
            if ("0".equals(insuredFlag.getResData().getExam_state())) {
                applyButton.setEnabled(false);
                applyButton.setBackgroundResource(R.drawable.back_comment_no);
            } else if ("1".equals(insuredFlag.getResData().getExam_state())) {
                applyButton.setEnabled(true);
                applyButton.setBackgroundResource(R.drawable.back_comment_yes);
            } else if ("2".equals(insuredFlag.getResData().getExam_state())) {
                applyButton.setEnabled(false);
                applyButton.setBackgroundResource(R.drawable.back_comment_no);
                applyButton.setText("理赔中");
            } else if ("34".contains(insuredFlag.getResData().getExam_state())) {
                showNotSubmittedState();
            } else {
                showNotSubmittedState();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_info:
                Intent intent = new Intent(AssurePassThroughActivity.this, WebViewActivity.class);
                intent.putExtra("title", "三元保过说明");
                intent.putExtra("url", AppConstants.BASE_URL + "/html/about/sybg.html");
                startActivityForResult(intent, 1010);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                // Disabled so repeated taps cannot open several pages. It is enabled again only
                // when request 1010 returns result code 1000.
                infoLayout.setEnabled(false);
                break;
            case R.id.button_immediatelycover:
                if (orderNo.isEmpty()) {
                    createOrder();
                } else {
                    showPayPopup();
                }
                // Disabled after either path, so a double tap cannot start a second order request
                // or a second popup.
                v.setEnabled(false);
                break;
            case R.id.button_apply:
            	applyPassThrough();
            	break;
            // The three pay buttons live in the popup and reach this handler because showPayPopup
            // registers the activity as their listener.
            case R.id.button_zfb:
            	payWithAlipay();
            	break;
            case R.id.button_wx:
            	payWithWechat();
            	break;
            case R.id.button_yl:
            	// unionPayEnabled starts false, so until something sets it a tap only shows a
            	// toast.
            	if (unionPayEnabled) {
                    payWithUnionPay();
                } else {
                    ToastUtils.showToast("银联支付暂不支持");
                }
                break;
        }
    }
    private void loadAgreementInfo() {
        String url = AppUrls.STATE_FLAG_URL;
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(url);
        org.xutils.x.http().get(requestParams,new UnionPayStateCallback(AssurePassThroughActivity.this));
    }
    private void applyPassThrough() {
        // Uses the id from the loaded guarantee state, so this only works after insuredFlag has
        // been filled.
        String url = AppUrls.EXAM_CLAIM_URL + "/stu_id/" + GlobalData.newInstance().getUserInfo().getStu_id() + "/id/" + insuredFlag.getResData().getId();
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(url);
        org.xutils.x.http().get(requestParams,new CommentResultCallback(AssurePassThroughActivity.this));
    }
    private void createOrder() {
        String url = AppUrls.EXAM_ORDER_ADD_URL + "/stu_id/" + GlobalData.newInstance().getUserInfo().getStu_id() +
                "/driv_name/" + GlobalData.newInstance().getUserInfo().getDriv_name() + "/subject/" + subject;
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(url);
        org.xutils.x.http().get(requestParams,new OrderNumCallback(AssurePassThroughActivity.this));
    }
    private void payWithAlipay() {
        String url = AppUrls.ORDER_PAY_URL + "/uid/" +
                GlobalData.newInstance().getUserInfo().getStu_id() + "/ordernum/" + orderNo + "/money/3" + "/pay_way/1/paytype/3";
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(url);
        org.xutils.x.http().get(requestParams,new SecureOrderPayCallback(AssurePassThroughActivity.this));
        // payPopup is non-null here, because the pay methods are only reached from buttons that
        // exist once showPayPopup has built the popup.
        payPopup.dismiss();
    }
    private void payWithWechat() {
        String url = AppUrls.ORDER_PAY_URL + "/uid/" +
                GlobalData.newInstance().getUserInfo().getStu_id() + "/ordernum/" + orderNo + "/money/3" + "/pay_way/2/paytype/3";
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(url);
        org.xutils.x.http().get(requestParams,new SecureOrderPayFallbackCallback(AssurePassThroughActivity.this));
        payPopup.dismiss();
    }
    private void payWithUnionPay() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("正在获取TN");
        progressDialog.setMessage("请等待...");
        // The cancel button gets this activity. payCallback below keeps the request's Cancelable,
        // so the pending request can be cancelled from there.
        progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "取消", new PayCancelListener(AssurePassThroughActivity.this));
        progressDialog.show();
        String url = AppUrls.ORDER_PAY_URL + "/uid/" +
                GlobalData.newInstance().getUserInfo().getStu_id() + "/ordernum/" + orderNo + "/money/3" + "/pay_way/3/paytype/3";
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(url);
        payCallback = org.xutils.x.http().get(requestParams,new PayOrderCallback(AssurePassThroughActivity.this));
        payPopup.dismiss();
    }
    final void refreshPayInfo() {
        // payInfoId has to be set before this runs; a null id would be concatenated as the text
        // "null".
        String url = AppUrls.ORDER_PAY_SUCCESS_URL_PATH+"/payinfo/"+payInfoId;
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(url);
        org.xutils.x.http().get(requestParams, new AssureCommentCallback(AssurePassThroughActivity.this));
    }
    @SuppressLint("NewApi")
    void animateWindowAlpha(float from, float to) {
        final Window window = getWindow();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        // Alpha changes over 500 ms, and each frame's value goes to WindowAlphaListener together
        // with the window.
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new WindowAlphaListener(AssurePassThroughActivity.this,window));
        valueAnimator.start();
    }
    final void showPayPopup() {
        // Built once and reused, so later calls only show it again.
        if (payPopup == null) {
            View pv = LayoutInflater.from(AssurePassThroughActivity.this).inflate(R.layout.view_payselect, null, false);
            Button zfbBtn = (Button) pv.findViewById(R.id.button_zfb);
            Button wxBtn = (Button) pv.findViewById(R.id.button_wx);
            Button ylBtn = (Button) pv.findViewById(R.id.button_yl);
            zfbBtn.setOnClickListener(AssurePassThroughActivity.this);
            wxBtn.setOnClickListener(AssurePassThroughActivity.this);
            ylBtn.setOnClickListener(AssurePassThroughActivity.this);
            payPopup = new PopupWindow(pv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            payPopup.setFocusable(true);
            payPopup.setOutsideTouchable(true);
            // A background drawable, even an empty one, is what lets touches outside dismiss a
            // PopupWindow on older Android versions.
            payPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            payPopup.setAnimationStyle(R.style.PopWindowTheme);
            payPopup.setOnDismissListener(new PopupDismissListener2(AssurePassThroughActivity.this));
        }
        payPopup.showAtLocation((View) findViewById(R.id.textView_bottom), Gravity.BOTTOM, 0, 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dims the screen from full alpha to 0.3 behind the popup.
        animateWindowAlpha(1f, 0.3f);
    }
    @Override
    protected void onPayResult(Intent intent) {
        super.onPayResult(intent);
        // A missing resp extra reads as -1 and is ignored; only 0 reloads the pay info and the
        // state.
        int resp = intent.getIntExtra("resp", -1);
        if (resp == 0) {
            refreshPayInfo();
            loadPayState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 is the request code used for the info page. Result 1000 re-enables the info row and
        // clears payInProgress.
        if (requestCode == 1010 && resultCode == 1000) {
        	infoLayout.setEnabled(true);
            payInProgress = false;
        }
        // Runs for any request code. A result carrying a pay_result extra is matched
        // case-insensitively, and unknown values are ignored.
        if (data != null) {
            String result = data.getStringExtra("pay_result");
            if (result == null) {
                return;
            }
            if (result.equalsIgnoreCase("success")) {
                refreshPayInfo();
                loadPayState();
                ToastUtils.showToast("支付成功");
            } else if (result.equalsIgnoreCase("fail")) {
                ToastUtils.showToast("支付失败");
            } else if (result.equalsIgnoreCase("cancel")) {
                ToastUtils.showToast("用户取消了支付");
            }
        }
    }
}
