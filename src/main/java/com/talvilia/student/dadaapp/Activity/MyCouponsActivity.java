/*
 * Shows the signed-in user's coupons in a vertical list, filtered by coupon state through a radio
 * group. A tap on a row either opens the coupon's details or hands the coupon back to the calling
 * screen. Each filter change, and each tap on the no-data view, goes through loadCoupons.
 * loadCoupons stores the state in couponState and sends a GET with the user id, a device id and
 * the state to a CouponsCallback that holds this activity. Each row uses the activity as its click
 * listener and carries its coupon as the view tag, so onClick reads the coupon from the tapped
 * row.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.Yhq;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from this annotation rather than from a setContentView call in onCreate.
 */
@ContentView(R.layout.activity_my_coupons)
public class MyCouponsActivity extends ToolbarActivity implements View.OnClickListener ,
    RadioGroup.OnCheckedChangeListener{

    /**
     * Created in initViews before any request is sent; it starts with an empty list, so the list
     * shows no rows until setCoupons is called.
     */
    CouponAdapter adapter;
    @ViewInject(R.id.yhq_recyclerview)
    RecyclerView couponRecyclerView;

    /**
     * 优惠券状态：1 未使用 2 已使用 3 已过期
     */
    private int couponState = 1;

    @ViewInject(R.id.rg_yhq_qh)
    private RadioGroup couponFilterGroup;

    @ViewInject(R.id.rb_yhq_wsy)
    private RadioButton unusedRadioButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run after super.onCreate because it reads couponRecyclerView,
        // couponFilterGroup and unusedRadioButton.
        super.onCreate(savedInstanceState);
        setTitle("我的优惠券");
        initViews();
    }

    private void initViews() {
        adapter = new CouponAdapter();
        couponRecyclerView.setHasFixedSize(true);
        couponRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 1 = vertical orientation
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        couponRecyclerView.setLayoutManager(layoutManager);
        couponRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Only the unused-state button is highlighted at start, to match couponState's initial
        // value of 1; after that, onCheckedChanged repaints all the buttons.
        unusedRadioButton.setTextColor(AndroidUtils.getColor(this, R.color.White));

        // The first load uses couponState, which is still 1, so the unused coupons are shown
        // first.
        loadCoupons(couponState);

        couponFilterGroup.setOnCheckedChangeListener(this);
        // A tap on the no-data view retries the request for whichever filter was last loaded.
        findViewById(R.id.nodata).setOnClickListener(this);
    }

    /**
     * 加载优惠券
     * @param state 优惠券状态 1：未使用 2：已使用 3：已过期
     */
    private void loadCoupons(int state) {
        showLoading();
        // Stored before the request is sent, so a later retry from the no-data view repeats this
        // same state.
        couponState = state;
        // The path asks for 50 items and has no page segment, so each filter change makes exactly
        // one request.
        org.xutils.http.RequestParams request = new org.xutils.http.RequestParams(AppConstants.BASE_URL + "/Api/Coup/getCoupList/num/50");
        request.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
        request.addBodyParameter("phone_code", GlobalData.getUUID());
        // The state is sent as text, for example 2 becomes "2".
        request.addBodyParameter("state", "" + couponState);
        // The GET is asynchronous; the reply is handled by CouponsCallback, not here.
        org.xutils.x.http().get(request, new CouponsCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nodata:
                //找不到数据
                loadCoupons(couponState);
                break;
            // In this file, every view other than the no-data view that has this listener is a
            // coupon row, so the tag holds the coupon set in bindItem.
            default:
                Intent intent = new Intent();
                Yhq.ResDataEntity data= (Yhq.ResDataEntity) v.getTag();
                intent.putExtra("yhq", data);
                // A type of 2 means the screen was opened to pick a coupon. For example, a coupon
                // with state "1" and coup_area "5", with an area_id extra of "5", is returned with
                // result code 2 and the screen closes. With coup_area "6" instead, a toast is
                // shown and the screen stays open.
                int type=getIntent().getIntExtra("type", 0);
                if (type==2){
                    if (data.getState().equals("1")) {
                        if (data.getCoup_area().equals(getIntent().getStringExtra("area_id"))){
                            setResult(2, intent);
                            finish();
                        }else {
                            ToastUtils.showToast("所选优惠券不适用此驾校");
                        }
                    }else {
                        ToastUtils.showToast("优惠券已过期或已使用!");
                    }
                }else {
                    // Any other type, including 0 when the extra is missing, opens the detail
                    // screen with the coupon under the "yhq" key.
                    intent.setClass(this, CouponsDetailsActivity.class);
                    startActivity(intent);
                }
               break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every radio button is first reset to the normal text colour, so that only the newly
        // checked one ends up white.
        for(int i = 0; i < group.getChildCount(); i++){
            View v = group.getChildAt(i);
            if (v instanceof RadioButton)
                ((RadioButton) v).setTextColor(getResources().getColor(R.color.text_color));
        }
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        radioButton.setTextColor(AndroidUtils.getColor(MyCouponsActivity.this, R.color.White));

        // Each button id maps to a state: unused is 1, used is 2 and expired is 3. Any other id
        // triggers no load.
        switch (checkedId){

            case R.id.rb_yhq_wsy: //未使用
                loadCoupons(1);
                break;

            case R.id.rb_yhq_ysy: //已使用
                loadCoupons(2);
                break;

            case R.id.rb_yhq_ygq: //已过期
                loadCoupons(3);
                break;
        }
    }


    class CouponAdapter extends RecyclerView.Adapter {
        private List<Yhq.ResDataEntity> coupons = new ArrayList();
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public CouponViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupons_layout, parent, false);
            CouponViewHolder holder = new CouponViewHolder(v);
            // Taps on a row reach the activity's onClick default branch.
            v.setOnClickListener(MyCouponsActivity.this);
            // xUtils fills the holder's annotated view fields from the row, and bindItem depends
            // on them being filled.
            org.xutils.x.view().inject(holder, v);
            return holder;
        }


        public void setCoupons(List<Yhq.ResDataEntity> coupons) {
            this.coupons = coupons;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((CouponViewHolder) holder, position);
        }

        public void bindItem(CouponViewHolder holder, int position) {
            Yhq.ResDataEntity data= coupons.get(position);
            // onClick reads the coupon back from this tag.
            holder.itemView.setTag(data);
            holder.titleView.setText(data.getCoup_name() );
            holder.receiveTimeView.setText("领取时间: "+ data.getTime());
            holder.expireTimeView.setText("使用时间: "+ data.getCoup_end() +" 之前");
            // A coup_type of "1" is shown as a money amount, for example "￥20". Any other type is
            // shown as a discount, for example "8折".
            if (data.getCoup_type().equals("1"))
                holder.amountView.setText("￥"+ data.getCoup_action());
            else
                holder.amountView.setText(data.getCoup_action()+"折");
            // State "1" hides the status image and uses the highlight colour. States "2" and "3"
            // show the used or expired stamp and a grey amount.
            if (data.getState().equals("1")){
                holder.statusImage.setVisibility(View.GONE);
                holder.amountView.setTextColor(getResources().getColor(R.color.hong1));
            }if (data.getState().equals("2")){
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.mipmap.yishiyong);
                holder.amountView.setTextColor(getResources().getColor(R.color.hui5));
            }if (data.getState().equals("3")){
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.mipmap.yiguoqinonon);
                holder.amountView.setTextColor(getResources().getColor(R.color.hui5));
            }
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        /**
         * The fields are filled by injection in inflateViewHolder, not by the constructor.
         */
        public class CouponViewHolder extends RecyclerView.ViewHolder {
            /**
             * 优惠券标题
             */
            @ViewInject(R.id.item_yhq_type)
            private TextView titleView;

            /**
             * 领取时间
             */
            @ViewInject(R.id.item_yhq_lqsj)
            private TextView receiveTimeView;

            /**
             * 失效时间
             */
            @ViewInject(R.id.item_yhq_sysj)
            private TextView expireTimeView;

            /**
             * 是否失效
             */
            @ViewInject(R.id.item_yhq_issy)
            private ImageView statusImage;

            /**
             * 优惠金额
             */
            @ViewInject(R.id.tv_yhq_je)
            private TextView amountView;

            public CouponViewHolder(View view) {
                super(view);
            }
        }
    }
}
