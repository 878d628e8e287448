/*
 * Shows one coupon's details and lets the holder pass an unused coupon on to someone else.
 * onCreate reads the coupon and showCoupon fills the views; state "1" reveals the transfer button,
 * which opens a share dialog. In that dialog the WeChat entry shares a link built from the
 * coupon's fields through ShareHelper. The contacts entry starts a contact pick with request code
 * 1, and onActivityResult feeds the picked contact to loadContact, which sends one transfer
 * request per phone number through sendDonation. couponData is the shared state every step reads.
 */
package com.talvilia.student.dadaapp.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.Yhq;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ShareHelper;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The coupon comes in as a Parcelable extra under "yhq". The screen closes at once when it is
 * missing, so showCoupon never runs with null data.
 */
@ContentView(R.layout.activity_coupons_details)
public class CouponsDetailsActivity extends ToolbarActivity implements View.OnClickListener{
    @ViewInject(R.id.yhq_type)
    private TextView nameView;
    @ViewInject(R.id.yhq_lqsj)
    private TextView receiveTimeView;
    @ViewInject(R.id.yhq_sysj)
    private TextView useTimeView;
    @ViewInject(R.id.city_name)
    private TextView cityView;
    @ViewInject(R.id.yhq_hao)
    private TextView numberView;
    @ViewInject(R.id.yhq_steta)
    private ImageView stateView;
    @ViewInject(R.id.yhq_jine)
    private TextView amountView;
    @ViewInject(R.id.yhq_ewm)
    private ImageView qrView;

    /**
     * Built on first use by showShareDialog and kept, so later taps reshow the same dialog with
     * its listeners already attached.
     */
    AlertDialog shareDialog;
    private Yhq.ResDataEntity couponData;
    private ShareHelper shareHelper = new ShareHelper();
    /**
     * Receives the result callbacks of both share calls made in onClick.
     */
    private UMShareListener shareListener = new CouponShareListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的优惠券");
        couponData = getIntent().getParcelableExtra("yhq");
        // Without this return, showCoupon would read fields from a null coupon.
        if (couponData == null) {
            ToastUtils.showToast("优惠券数据错误!");
            onBackPressed();
            return;
        }
        showCoupon();
    }

    private void showCoupon() {
        nameView.setText(couponData.getCoup_name());
        receiveTimeView.setText("领取时间: "+ couponData.getTime());
        useTimeView.setText("使用时间: " + couponData.getCoup_end() + " 之前");
        cityView.setText("(使用地区: "+ couponData.getCity()+" )");
        // Type "1" shows coup_action as a money amount and any other type shows it as a discount;
        // for coup_action "8" that gives "优惠券金额:￥8" or "8折".
        if(couponData.getCoup_type().equals("1")){
            amountView.setText("优惠券金额:￥"+couponData.getCoup_action());
        }else{
            amountView.setText(couponData.getCoup_action()+"折");
        }
        numberView.setText("优惠券: " + couponData.getNumber());
        qrView.setImageURI(Uri.parse(couponData.getErweima()));
        // State picks the status icon: "1", "2" and "3" each set a different image, and other
        // values keep the layout's default. Only state "1" makes the transfer button visible.
        if(couponData.getState().equals("1")){
            stateView.setImageResource(R.mipmap.weishiyongtb);
            findViewById(R.id.bt_zhuanzeng).setVisibility(View.VISIBLE);
        }
       if(couponData.getState().equals("2")){
           stateView.setImageResource(R.mipmap.yishiyong);
       }
        if(couponData.getState().equals("3")){
            stateView.setImageResource(R.mipmap.yiguoqinonon);
        }
    }

    @Event(R.id.bt_zhuanzeng)
    private void onTransferClicked(View v) {
        showShareDialog();
    }


    private void showShareDialog() {
        if (shareDialog != null) {
            shareDialog.show();
        } else {
            // show() runs AlertDialog's own setup, which installs its default layout; setting the
            // content view after show replaces it, so the findViewById calls below find the custom
            // views. The QQ and Weibo entries are hidden, and the moments entry is relabelled with
            // contact text and a phone icon so that it serves as the contact picker.
            shareDialog = new AlertDialog.Builder(this, R.style.dialog).create();
            shareDialog.show();
            shareDialog.setContentView(R.layout.layout_tipoc_fenxiang);
            shareDialog.findViewById(R.id.share_qq).setVisibility(View.GONE);
            shareDialog.findViewById(R.id.share_wx).setOnClickListener(this);
            shareDialog.findViewById(R.id.share_wb).setVisibility(View.GONE);
            TextView wayTextView = (TextView) shareDialog.findViewById(R.id.button_4);
            wayTextView.setText("通讯录");
            ImageView iv = (ImageView) shareDialog.findViewById(R.id.pyq_image);
            iv.setImageResource(R.mipmap.tel);
            shareDialog.findViewById(R.id.share_pyq).setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes every result to the share SDK first so it can finish its own flows, then handles
        // the contact pick started in onClick with request code 1. A cancelled pick or a null
        // intent does nothing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Uri uri = intent.getData();
                    loadContact(uri);
                }
                break;
        }
    }

    private void loadContact(Uri contactData) {
        String num = "";
        String name = "";
        String id = "";
        ContentResolver resolver = getContentResolver();
        // The picked URI points at one contact row. Its display name and _ID columns have the same
        // names as the Phone columns used here, so id is the contact id used to look up that
        // contact's phone numbers.
        Cursor cursor = managedQuery(contactData, null, null, null, null);
        cursor.moveToFirst();
        name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
        Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);

        // Each number of the contact triggers its own sendDonation call with the same name, so a
        // contact with two numbers sends two transfer requests and a contact with no numbers sends
        // none.
        while (phone.moveToNext()) {
            String strPhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            num = strPhoneNumber;
            sendDonation( num,name);
        }
    }
    /**
     * 优惠券转赠
     */
    private void sendDonation(String phone,String name) {
        com.logging.util.AppLog.e(phone);
        // Both stu_id and uid carry the logged-in user's UID, phone_code carries the device UUID
        // from GlobalData, and id names the coupon being transferred. CouponTransferHandler
        // receives the reply together with the contact name.
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(
                AppConstants.BASE_URL + "/Api/Public/DonationPhone");
        params.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
        params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
        params.addBodyParameter("phone_code", GlobalData.getUUID());
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("id", couponData.getId());
        org.xutils.x.http().get(params, new CouponTransferHandler(this,name));
    }

    @Override
    public void onClick(View v) {
        // The link is rebuilt on every click from the student id and the coupon's id, amount,
        // start and end, and both share branches use it.
        String url = AppConstants.BASE_URL +"/Api/Public/DonationCheck/stu_id/"
                + GlobalData.newInstance().getUserInfo().getStu_id()+"/id/"+couponData.getId()
                +"/money/"+couponData.getCoup_action()+"/stime/"+couponData.getCoup_start()
                +"/endtime/"+couponData.getCoup_end();
        com.umeng.socialize.media.UMImage image = new com.umeng.socialize.media.UMImage(getBaseContext(),
                AndroidUtils.decodeBitmap(getBaseContext(), R.mipmap.icon));
        switch (v.getId()) {
            case R.id.share_wx:
                shareHelper.shareToWeixin(CouponsDetailsActivity.this, url, "示例驾校", "领取优惠券", image, shareListener);
                break;
            case R.id.share_qq:
                shareHelper.shareToQQ(CouponsDetailsActivity.this, "示例优惠券", "示例优惠券", url, image, shareListener);
                break;
            default:
                break;
            // The dialog turned this moments entry into the contacts entry, so it opens the system
            // contact picker; the pick comes back to onActivityResult under request code 1.
            case R.id.share_pyq:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 1);
                break;
        }
    }
}
