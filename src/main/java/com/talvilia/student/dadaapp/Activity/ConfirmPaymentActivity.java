/*
 * Shows a driving-school enrolment order for payment: the trainee's details, the class, the amount
 * due, optional vouchers, an installment plan, and buttons for three payment channels. onCreate
 * reads the class from the static DrivingDetailsActivity.classInfo and the trainee from the
 * intent, then initViews starts three requests: payment flags, vouchers and share info. The amount
 * to charge is kept as a formatted string in totalView's tag. initViews, recalculateTotal and
 * enableInstallment rewrite it, and startPay sends it as "money" together with the chosen channel
 * code. Success reported through onPayResult or onActivityResult leads to checkPayResult, which
 * queries the callback URL held in payResult. The static installmentSelected flag outlives each
 * instance and decides which mode the screen opens in.
 */
package com.talvilia.student.dadaapp.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.Coupon;
import com.talvilia.student.dadaapp.Gson.DrivingInfo;
import com.talvilia.student.dadaapp.Gson.Ord_UserInfo;
import com.talvilia.student.dadaapp.Gson.SyOrderPayResult;
import com.talvilia.student.dadaapp.Gson.Yhq;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.CommonUtils;
import com.talvilia.student.dadaapp.Utils.DecimalUtils;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ShareHelper;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.alipay.OrderPayDispatcher;
import com.logging.util.AppLog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import java.math.BigDecimal;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_confirm_payment)
public class ConfirmPaymentActivity extends ToolbarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so the value is shared by every instance and survives after this screen is closed;
     * initViews restores installment mode from it, and startPay refuses to pay while it is true.
     */
    public static boolean installmentSelected;
    @ViewInject(R.id.fenqi_layout)
    private LinearLayout installmentLayout;
    @ViewInject(R.id.fenqi_framelayout)
    private FrameLayout installmentGroup;
    @ViewInject(R.id.driving_photo)
    private SimpleDraweeView photoView;
    @ViewInject(R.id.textView43)
    private TextView nameView;
    @ViewInject(R.id.textView45)
    private TextView phoneView;
    @ViewInject(R.id.textView47)
    private TextView idCardView;
    @ViewInject(R.id.tv_total)
    private TextView totalView;
    @ViewInject(R.id.tv_daikuanzonge)
    private TextView loanTotalView;
    @ViewInject(R.id.checkBox5)
    CheckBox couponCheckBox;
    @ViewInject(R.id.tv_kxf)
    TextView shareCouponView;
    @ViewInject(R.id.youhui_layout)
    private LinearLayout couponContainer;
    @ViewInject(R.id.youhui_linearlayout)
    private LinearLayout couponLayout;
    @ViewInject(R.id.textView38)
    private TextView drivingNameView;
    @ViewInject(R.id.textView39)
    private TextView drivingLevelView;
    @ViewInject(R.id.textView40)
    private TextView classNameView;
    @ViewInject(R.id.textView41)
    private TextView carTypeView;
    /**
     * Not referenced anywhere in this class.
     */
    private static final int REQUEST_CODE_PAY = 1;
    private Ord_UserInfo.ResDataEntity userInfo;
    private DrivingInfo.ResDataEntity.ClassInfoEntity classInfo;

    /**
     * The voucher preselected by the caller through the "yhq" extra. When it is null, addCoupons
     * shows the first voucher from the server instead.
     */
    private Yhq.ResDataEntity selectedCoupon = null;
    /**
     * Attached to every voucher checkbox built by createCouponCheckBox, so each check or uncheck,
     * including the programmatic ones in addCoupons, goes through it.
     */
    CompoundButton.OnCheckedChangeListener couponCheckListener = new PaymentCheckListener(this);
    private ShareHelper shareHelper = new ShareHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Class info arrives through a static field rather than the intent, so
        // DrivingDetailsActivity must have filled it before this screen starts. The field is
        // dereferenced straight away in initViews.
        classInfo = DrivingDetailsActivity.classInfo;
        userInfo = getIntent().getParcelableExtra("ord_userInfo");
        setTitle("确认支付");
        initViews();
    }
    private void initViews() {
        // The three requests complete asynchronously. Their handlers get this activity, while the
        // rest of this method fills the views synchronously.
        selectedCoupon = getIntent().getParcelableExtra("yhq");
        loadPayOptions();
        loadCoupons();
        loadShareInfo();
        drivingNameView.setText(getIntent().getStringExtra("driving_name"));
        drivingLevelView.setText("驾照等级:" + classInfo.getDriv_name());
        classNameView.setText("报名班级:" + classInfo.getCla_name());
        carTypeView.setText("练习车型:" + classInfo.getCla_car());
        photoView.setImageURI(Uri.parse(getIntent().getStringExtra("driving_photo")));
        nameView.setText(userInfo.getOrd_username());
        phoneView.setText(userInfo.getOrd_tel());
        idCardView.setText(userInfo.getOrd_idcard());
        // An empty or blank price yields a total of "0.00", which startPay later rejects because
        // the amount is not above zero.
        if (!classInfo.getCla_huo_price().trim().equals("")) {
            totalView.setTag(DecimalUtils.formatTwoDecimalsText(classInfo.getCla_huo_price()));
        } else {
            totalView.setTag("0.00");
        }
        String totalText = String.format(getResources().getString(R.string.total), totalView.getTag());

        totalView.setText(Html.fromHtml(totalText));
        findViewById(R.id.bt_zfb_zf).setOnClickListener(this);
        findViewById(R.id.bt_wx_zf).setOnClickListener(this);
        findViewById(R.id.bt_yl_zf).setOnClickListener(this);
        findViewById(R.id.bt_dk_zf).setOnClickListener(this);
        findViewById(R.id.tv_kxf).setOnClickListener(this);
        // Each child of installmentGroup must be a RadioButton whose tag is the number of periods.
        // updateInstallmentLabel overwrites loanTotalView on every call, so after this loop it
        // shows the last button's figures until a button is checked.
        for (int i = 0; i < installmentGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) installmentGroup.getChildAt(i);
            updateInstallmentLabel(button);
            // Listeners are attached before enableInstallment runs below, so checking the first
            // button there reaches onCheckedChanged.
            button.setOnCheckedChangeListener(this);
        }
        if (installmentSelected) {
            enableInstallment();
        }
    }

    private AlertDialog shareDialog;

    /**
     * The dialog is built once and reused. Later calls only show it again, so the click listeners
     * are registered a single time.
     */
    @SuppressWarnings("deprecation")
    private void showShareDialog() {
        if (shareDialog != null) {
            shareDialog.show();
        } else {
            shareDialog = new AlertDialog.Builder(this, R.style.dialog).create();
            shareDialog.show();
            // AlertDialog puts its own layout in place when first shown, so the custom share
            // layout is applied after show() to replace it.
            shareDialog.setContentView(R.layout.layout_tipoc_fenxiang);
            // QQ and Weibo entries are hidden; only the WeChat friend and moments buttons are
            // wired to onClick.
            shareDialog.findViewById(R.id.share_qq).setVisibility(View.GONE);
            shareDialog.findViewById(R.id.share_wb).setVisibility(View.GONE);
            shareDialog.findViewById(R.id.share_wx).setOnClickListener(this);
            shareDialog.findViewById(R.id.share_pyq).setOnClickListener(this);
        }
    }

    private Handler payHandler = new PayResultHandler2(this);
    /**
     * way is the channel code sent as pay_way: "1", "2" or "3", matching the cases in
     * launchPayment.
     */
    private void startPay(String way) {
        if (installmentSelected) {
            ToastUtils.showToast("系统维护中");
            return;
        } else {
            // The tag is rounded to two places first. For example, a 500.00 price with two 300
            // vouchers becomes "0.00" after recalculateTotal clamps it, so payment is blocked
            // here.
            if (DecimalUtils.roundToDouble(totalView.getTag().toString(), 2, BigDecimal.ROUND_HALF_UP) <= 0) {
                ToastUtils.showToast("金额不能为 0 ");
                return;
            }
        }
        showLoading();
        RequestParams params = new RequestParams(AppConstants.BASE_URL + "/Api/Order/orderPay");
        params.setConnectTimeout(6000);
        params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
        params.addBodyParameter("phone_code", GlobalData.getUUID());
        params.addBodyParameter("ordernum", getIntent().getStringExtra("ord_number"));
        String coponId = "";
        // Builds a comma-terminated id list from the checked voucher boxes, skipping checkBox5.
        // Boxes with ids 7 and 9 give "7,9,", and none checked gives "".
        for (int i = 0; i < couponContainer.getChildCount(); i++) {
            CheckBox box = (CheckBox) couponContainer.getChildAt(i);
            if (box.isChecked() && box.getId() != R.id.checkBox5) {
                coponId = coponId + ((Coupon.ResDataEntity.CoupinfoEntity) box.getTag()).getId() + ",";
            }
        }
        params.addBodyParameter("coup_id", coponId);

        // checkBox5's tag must hold a CoupinfoEntity whenever it is checked, because its coup_id
        // is sent as cut_id.
        if (couponCheckBox.isChecked()) {
            params.addBodyParameter("cut_id", ((Coupon.ResDataEntity.CoupinfoEntity) couponCheckBox.getTag()).getCoup_id());
        }
        params.addBodyParameter("money", totalView.getTag().toString());
        params.addBodyParameter("pay_way", way);
        if (installmentSelected) {
            params.addBodyParameter("paytype", "4");
            for (int i = 0; i < installmentGroup.getChildCount(); i++) {
                RadioButton button = (RadioButton) installmentGroup.getChildAt(i);
                if (button.isChecked()) {
                    params.addBodyParameter("periods", button.getTag().toString());
                }
            }
        }

        // Every body parameter is written to the log before the request is sent.
        List<KeyValue> list = params.getBodyParams();
        for (int i = 0; i < list.size(); i++) {
            AppLog.e(list.get(i).key + " : " + list.get(i).getValueStr());
        }
        // The channel code goes to PayOrderCallback2 with this activity, so the response can be
        // matched to the channel that was chosen.
        x.http().get(params, new PayOrderCallback2(this, way));


    }

    private UMShareListener shareListener = new ShareResultListener(this);

    @Override
    protected void onPayResult(Intent data) {
        super.onPayResult(data);
        // Only the WeChat success broadcast is handled. A resp value of 0 triggers the server
        // check, and any other value is ignored without a message.
        if (data.getAction().equals("com.talvilia.student.dadaapp.WXPAY_SUCCES")) {
            AppLog.e(data.getIntExtra("resp", -1));
            if (data.getIntExtra("resp", -1) == 0) {
                checkPayResult();
            }
        }
    }

    /**
     * Must be set before checkPayResult runs, because that method dereferences it to get the
     * callback URL.
     */
    SyOrderPayResult.ResDataEntity payResult;
    /**
     * Sent as coup_id by reportShareSuccess. It also decides whether that method closes the screen
     * for a user who is not logged in.
     */
    String couponId;

    /**
     * Package-private and not called within this class. It dispatches on the same channel codes as
     * startPay, and every channel gets the order number and the three class lines joined as the
     * description.
     */
    final void launchPayment(String way, SyOrderPayResult.ResDataEntity.PayinfoEntity payinfo) {
        String body = drivingLevelView.getText() + "\n" + classNameView.getText() + "\n" + carTypeView.getText();
        AppLog.e(way);
        switch (way) {
            // 支付宝支付
            case "1":
                new OrderPayDispatcher(this).pay(payinfo.getOrdernum(),
                        getIntent().getStringExtra("driving_name"), body, payinfo.getMoney() + "", payHandler);
                break;
            // 微信支付
            case "2":
                new com.talvilia.student.dadaapp.wechat.pay.OrderPayLauncher(this).pay(payinfo.getOrdernum(),
                        getIntent().getStringExtra("driving_name"), body, (int) ((payinfo.getMoney() * 100.0)));
                break;
            // 银联支付
            case "3":
                AppLog.e(way);
                // Union pay needs only the transaction number from payinfo, not the amount or
                // description.
                new UnionPayHandler(this, this).pay(payinfo.getTn());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK first, whatever the request code, so share callbacks
        // still arrive when the result is not a payment.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Payment results are read from the "pay_result" extra and compared without regard to
            // case. A missing value or any other value is ignored.
            String pay_result = data.getStringExtra("pay_result");
            if (pay_result == null) {
                return;
            }
            if (pay_result.equalsIgnoreCase("success")) {
                checkPayResult();
            } else if (pay_result.equalsIgnoreCase("fail")) {
                ToastUtils.showToast("支付失败");
            } else if (pay_result.equalsIgnoreCase("cancel")) {
                ToastUtils.showToast("用户取消了支付");
            }
        }
    }

    // 请求支付回调地址以确认支付结果
    final void checkPayResult() {
        // The server callback URL comes from the last order-pay response, so a result that arrives
        // before payResult is set cannot be confirmed.
        RequestParams params = new RequestParams(payResult.getPayinfo().getCall_url());
        x.http().get(params, new WxPayCallback(this));
    }

    /**
     * 重新计算合计
     */
    final void recalculateTotal() {
        // Every checked box in couponContainer counts, checkBox5 included. Each voucher amount is
        // rounded to two places, and an entry that throws is logged and left out of the sum.
        double couponTotal = 0;
        for (int i = 0; i < couponContainer.getChildCount(); i++) {
            CheckBox box = (CheckBox) couponContainer.getChildAt(i);
            if (box.isChecked()) {
                try {
                    String value = ((Coupon.ResDataEntity.CoupinfoEntity) box.getTag()).getCoup_money();
                    couponTotal = DecimalUtils.add2(couponTotal, DecimalUtils.roundToDouble(value, 2, BigDecimal.ROUND_HALF_UP));
                } catch (Exception e) {
                    AppLog.e(e.getMessage());
                }
            }
        }
        AppLog.e("优惠券金额 : " + couponTotal);
        AppLog.e("学费 : " + classInfo.getCla_huo_price());
        // Subtracts the voucher sum from the rounded class price. A price of 1000.00 with vouchers
        // of 100 and 50 gives 850.00.
        double sum = DecimalUtils.subtract2(DecimalUtils.roundToDouble(classInfo.getCla_huo_price(), 2, BigDecimal.ROUND_HALF_UP), couponTotal);
        AppLog.e("优惠后学费 : " + sum);
        if (sum < 0) {
            sum = 0;
        }
        // The tag is the value startPay sends, so it must always be updated together with the
        // displayed text.
        totalView.setTag(DecimalUtils.formatTwoDecimals(sum));
        String totalText = String.format(getResources().getString(R.string.total), totalView.getTag());
        totalView.setText(Html.fromHtml(totalText));
    }

    private void updateInstallmentLabel(RadioButton button) {
        // The tag is parsed as an int, so a tag that is not numeric throws here.
        int k = Integer.parseInt(button.getTag().toString());
        String price = classInfo.getCla_huo_price().trim();
        double g = price.equals("") ? 0 : Double.parseDouble(price);
        // 扣除 30% 首付后按期数计算每期金额
        double d = g - g * 0.3;
        switch (k) {
            case 3:
                // With d = 7000 and 3 periods, each period is 0.34033 × 7000 ≈ 2382.31 and the
                // loan total is ≈ 7146.93. Both values go through CommonUtils.toBigDecimal with a
                // scale of 2.
                button.setText(k + "期 * " + CommonUtils.toBigDecimal(0.34033 * d + "", 2) + "元");
                String totalText = String.format(getResources().getString(R.string.total), CommonUtils.toBigDecimal(0.34033 * d * k + "", 2));
                // loanTotalView keeps the loan total in its tag as well as its text, so each call
                // overwrites the previous button's figures.
                loanTotalView.setTag(CommonUtils.toBigDecimal(d * 0.34033 * k + "", 2));

                loanTotalView.setText(Html.fromHtml(totalText));
                break;
            case 4:
                button.setText(k + "期 * " + CommonUtils.toBigDecimal(0.257 * d + "", 2) + "元");
                totalText = String.format(getResources().getString(R.string.total), CommonUtils.toBigDecimal(0.257 * d * k + "", 2));
                loanTotalView.setTag(CommonUtils.toBigDecimal(d * 0.257 * k + "", 2));
                loanTotalView.setText(Html.fromHtml(totalText));
                break;
            case 5:
                button.setText(k + "期 * " + CommonUtils.toBigDecimal(0.207 * d + "", 2) + "元");
                totalText = String.format(getResources().getString(R.string.total), CommonUtils.toBigDecimal(0.207 * d * k + "", 2));
                loanTotalView.setTag(CommonUtils.toBigDecimal(d * 0.207 * k + "", 2));
                loanTotalView.setText(Html.fromHtml(totalText));
                break;
            case 6:
                button.setText(k + "期 * " + CommonUtils.toBigDecimal(0.17467 * d + "", 2) + "元");
                totalText = String.format(getResources().getString(R.string.total), CommonUtils.toBigDecimal(d * 0.17467 * k + "", 2));
                loanTotalView.setTag(CommonUtils.toBigDecimal(d * 0.17467 * k + "", 2));
                loanTotalView.setText(Html.fromHtml(totalText));
                break;
            default:
                break;
        }
    }

    private void loadCoupons() {
        RequestParams params = new RequestParams(AppConstants.BASE_URL + "/Api/SchoolIntro/getSchoolCoup");
        params.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
        params.addBodyParameter("area_id", getIntent().getStringExtra("area_id"));
        params.addBodyParameter("phone_code", GlobalData.getUUID());
        CommonUtils.logRequest(params);
        x.http().get(params, new CouponResponseHandler(this));
    }

    final void addCoupons(Coupon.ResDataEntity couponList) {
        Coupon.ResDataEntity.CoupinfoEntity coupon;
        // No preselected voucher: only the first server voucher is shown and checked. With a
        // preselected one, only the voucher with the same coup_id is added, and the method returns
        // early.
        if (selectedCoupon == null && couponList.getCoupinfo().size() > 0) {
            coupon = couponList.getCoupinfo().get(0);

            CheckBox box = createCouponCheckBox();
            box.setText(coupon.getCoup_money() + " 元代金券");
            box.setTag(coupon);
            couponContainer.addView(box);
            // Checked after it is added to the container, which fires couponCheckListener for the
            // new box.
            box.setChecked(true);
        } else {
            for (int i = 0; i < couponList.getCoupinfo().size(); i++) {
                coupon = couponList.getCoupinfo().get(i);
                if (selectedCoupon.getCoup_id().equals(coupon.getCoup_id())) {
                    CheckBox box = createCouponCheckBox();
                    box.setText(coupon.getCoup_money() + " 元代金券");
                    box.setTag(coupon);
                    couponContainer.addView(box);
                    box.setChecked(true);
                    return;
                }
            }
        }
        // Reached when no voucher was preselected, or when none matched. In both cases checkBox5
        // is checked as well, but only if it is enabled.
        if (couponCheckBox.isEnabled()) {
            couponCheckBox.setChecked(true);
        }
    }

    private CheckBox createCouponCheckBox() {
        // Each voucher box has a 12dp left padding, a 12dp top margin and 12sp black text. All
        // boxes share couponCheckListener.
        CheckBox box = new CheckBox(getBaseContext());
        box.setPadding(DensityUtil.dip2px(12), 0, 0, 0);
        box.setButtonDrawable(R.drawable.checkbox2);
        box.setTextColor(AndroidUtils.getColor(getBaseContext(), R.color.Black));
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        box.setOnCheckedChangeListener(couponCheckListener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtil.dip2px(12), 0, 0);
        box.setLayoutParams(layoutParams);
        return box;
    }

    @Override
    public void onClick(View view) {
        // The thumbnail is decoded on every click, even for buttons that do not share.
        com.umeng.socialize.media.UMImage thumb = new com.umeng.socialize.media.UMImage(getBaseContext(), AndroidUtils.decodeBitmap(getBaseContext(), R.mipmap.icon));
        switch (view.getId()) {
            //点击分享取得优惠券
            case R.id.tv_kxf:
                showShareDialog();
                break;
            // 支付宝支付
            case R.id.bt_zfb_zf:
                startPay("1");
                break;
            // 微信支付
            case R.id.bt_wx_zf:
                startPay("2");
                break;
            // 银联支付
            case R.id.bt_yl_zf:
                // unionPayEnabled and loanAvailable default to false and are not assigned in this
                // class. Until the payment-flags response sets them, both buttons only show the
                // maintenance toast.
                if (unionPayEnabled) {
                    startPay("3");
                } else {
                    ToastUtils.showToast("系统维护中");
                }
                break;
            case R.id.bt_dk_zf:
                if (loanAvailable) {
                    enableInstallment();
                } else {
                    ToastUtils.showToast("系统维护中");
                }
                break;
            case R.id.share_wx:
                //分享给朋友
                shareHelper.shareToWeixin(this, shareUrl, AndroidUtils.getString(this, R.string.kxf_title1), AndroidUtils.getString(this, R.string.kxf_context), thumb, shareListener);
                break;
            case R.id.share_pyq:
                //分享到朋友圈
                shareHelper.shareToWeixinCircle(this, shareUrl, AndroidUtils.getString(this, R.string.kxf_context), thumb, shareListener);
                break;
            default:
                break;

        }
    }

    String shareUrl = "http://www.drivingapp.example/";

    private void loadShareInfo() {
        RequestParams params = new RequestParams(AppConstants.BASE_URL + "/Api/Cut/getShare");
        params.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
        params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
        params.addBodyParameter("phone_code", GlobalData.getUUID());
        x.http().get(params, new ShareInfoHandler(this));
    }

    // 上报分享成功
    final void reportShareSuccess() {
        // A user who is not logged in and has a voucher id is sent away by closing the screen.
        // Otherwise the share success is posted with couponId.
        if (!GlobalData.newInstance().isLogin() && couponId != null) {
            finish();
        } else {
            RequestParams params = new RequestParams(AppConstants.BASE_URL + "/Api/Cut/setShareSu");
            params.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
            params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
            params.addBodyParameter("phone_code", GlobalData.getUUID());
            params.addBodyParameter("coup_id", couponId);
            x.http().get(params, new EmptyResponseHandler(this));
        }
    }

    public void loadPayOptions() {
        RequestParams params = new RequestParams(AppConstants.BASE_URL + "/Api/Version/StateFlag");
        x.http().get(params, new PaymentInfoCallback(this));
    }

    boolean unionPayEnabled;
    boolean loanAvailable;

    /**
     * Switches the screen to installment mode. The vouchers and the loan button are hidden, and
     * the amount due becomes 30% of the rounded price. A price of 10000.00 gives "3000.00", shown
     * with the dtotal string.
     */
    private void enableInstallment() {
        installmentSelected = true;
        couponLayout.setVisibility(View.GONE);
        findViewById(R.id.bt_dk_zf).setVisibility(View.GONE);
        loanTotalView.setVisibility(View.VISIBLE);
        installmentLayout.setVisibility(View.VISIBLE);
        double installmentPrice = DecimalUtils.multiply2(DecimalUtils.roundToDouble(classInfo.getCla_huo_price(), 2, BigDecimal.ROUND_HALF_UP), 0.3);
        String totalText = String.format(getResources().getString(R.string.dtotal), DecimalUtils.formatTwoDecimals(installmentPrice));
        totalView.setTag(DecimalUtils.formatTwoDecimals(installmentPrice));
        totalView.setText(Html.fromHtml(totalText));

        // Checking the first period makes onCheckedChanged refresh loanTotalView for that choice.
        RadioButton button = (RadioButton) installmentGroup.getChildAt(0);
        button.setChecked(true);
    }

    /**
     * Undoes enableInstallment and clears the static flag, so the next instance opens in normal
     * mode.
     */
    private void disableInstallment() {
        installmentSelected = false;
        installmentLayout.setVisibility(View.GONE);
        loanTotalView.setVisibility(View.GONE);
        couponLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.bt_dk_zf).setVisibility(View.VISIBLE);
        // The total is recomputed from the price minus the checked coupons, as a formatted string.
        recalculateTotal();
    }

    @Override
    public void onBackPressed() {
        // When the loan option is available and the installment panel is showing, Back first
        // returns to normal payment instead of closing the screen.
        if (!loanAvailable) {
            super.onBackPressed();
        } else if (installmentLayout.isShown()) {
            disableInstallment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The buttons sit in a FrameLayout rather than a RadioGroup, so exclusivity is kept by
        // hand. Unchecking the other buttons calls this method again with isChecked false, which
        // only sets the flag.
        installmentSelected = true;
        if (isChecked) {
            for (int i = 0; i < installmentGroup.getChildCount(); i++) {
                RadioButton button = (RadioButton) installmentGroup.getChildAt(i);
                if (button == buttonView) {
                    updateInstallmentLabel(button);
                    AppLog.e(buttonView.getText());
                } else {
                    button.setChecked(false);
                }
            }
        }
    }
}
