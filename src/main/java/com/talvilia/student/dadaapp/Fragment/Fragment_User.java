/*
 * Builds the user profile page: a header showing login state, name, signup status, phone and
 * avatar, plus a set of entry rows that open other screens. updateUserView redraws the header from
 * GlobalData on every onResume and whenever the UP_USER_INFO broadcast arrives, so changes made in
 * other screens appear on return. onClick sends each row to its screen. It first checks login and,
 * for some rows, signup status, and sends users who are not logged in to LoginActivity.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.AboutActivity;
import com.talvilia.student.dadaapp.Activity.CommentHistoryActivity;
import com.talvilia.student.dadaapp.Activity.FeedbackActivity;
import com.talvilia.student.dadaapp.Activity.JKBActivity;
import com.talvilia.student.dadaapp.Activity.KXFActivity;
import com.talvilia.student.dadaapp.Activity.LoginActivity;
import com.talvilia.student.dadaapp.Activity.MNXLActivity;
import com.talvilia.student.dadaapp.Activity.MyCouponsActivity;
import com.talvilia.student.dadaapp.Activity.MyProgressActivity;
import com.talvilia.student.dadaapp.Activity.MyServiceActivity;
import com.talvilia.student.dadaapp.Activity.MyTopicActivity;
import com.talvilia.student.dadaapp.Activity.NoPaySchoolActivity;
import com.talvilia.student.dadaapp.Activity.UserInfoActivity;
import com.talvilia.student.dadaapp.Activity.WebViewActivity;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.DialogFactory;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class Fragment_User extends BaseFragment implements View.OnClickListener{

    private LinearLayout userLayout;
    //头像
    private SimpleDraweeView avatar;
    //姓名
    private TextView nameText;
    //手机
    private TextView phoneText;
    //报名状态
    private TextView bmStatusText;
    //未登录提示
    private TextView notLoginText;

    private LinearLayout userInfoLayout;
    private TextView dadaPhoneText;

    /** 待付款 */
    private LinearLayout unpaidLayout;
    /** 评价 */
    private LinearLayout commentLayout;
    /** 我的话题*/
    private LinearLayout topicLayout;
    /** 我的服务*/
    private LinearLayout myServiceLayout;
    /** 模拟训练*/
    private LinearLayout mnxlLayout;
    /** 优惠券*/
    private LinearLayout couponLayout;
    private LinearLayout kxfLayout;
    /** 进度*/
    private LinearLayout progressLayout;
    /** 驾考宝*/
    private LinearLayout jkbLayout;
    /** 常见问题*/
    private LinearLayout cjwtLayout;
    /** 意见反馈*/
    private LinearLayout feedbackLayout;
    /** 关于*/
    private LinearLayout aboutLayout;

    /**
     * Obtained once when the fragment is constructed. The jkb case calls GlobalData.newInstance()
     * again instead of using this field.
     */
    private GlobalData globalData = GlobalData.newInstance();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view){
        userLayout = view.findViewById(R.id.view_User);
        avatar = view.findViewById(R.id.userPhoto);
        nameText = view.findViewById(R.id.textView_Name);
        phoneText = view.findViewById(R.id.textView_User_Phone);
        bmStatusText = view.findViewById(R.id.textView_isBM);
        notLoginText = view.findViewById(R.id.textView_notLogin);
        userInfoLayout = view.findViewById(R.id.view_user_info);
        dadaPhoneText = view.findViewById(R.id.textView_phone_dada);

        unpaidLayout = view.findViewById(R.id.view_daifukuan);
        commentLayout = view.findViewById(R.id.view_pingjia);
        topicLayout = view.findViewById(R.id.view_mytopic);
        myServiceLayout = view.findViewById(R.id.view_myservice);
        mnxlLayout = view.findViewById(R.id.view_mnxl);
        couponLayout = view.findViewById(R.id.view_yhq);
        kxfLayout = view.findViewById(R.id.view_kxf);
        progressLayout = view.findViewById(R.id.view_jd);
        jkbLayout = view.findViewById(R.id.view_jkb);
        cjwtLayout = view.findViewById(R.id.view_cjwt);
        feedbackLayout = view.findViewById(R.id.view_yjfk);
        aboutLayout = view.findViewById(R.id.view_gydd);

        // Every row and the service phone text share this fragment as their click listener, and
        // onClick tells them apart by view id.
        userLayout.setOnClickListener(this);
        unpaidLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
        myServiceLayout.setOnClickListener(this);
        mnxlLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        kxfLayout.setOnClickListener(this);
        progressLayout.setOnClickListener(this);
        jkbLayout.setOnClickListener(this);
        cjwtLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);

        dadaPhoneText.setOnClickListener(this);


    }

    @Override
    protected void onBroadcastReceived(Intent intent) {
        super.onBroadcastReceived(intent);
        // Only this action triggers a redraw; any other broadcast is left to the base handler.
        if(intent.getAction().equals("com.talvilia.student.dadaapp.UP_USER_INFO")){
            updateUserView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserView();
    }

    private void updateUserView(){
        if(!globalData.isLogin()){
            //未登录
            userInfoLayout.setVisibility(View.GONE);
            notLoginText.setVisibility(View.VISIBLE);
            Uri u = Uri.parse("res:///" + R.mipmap.default_avatar);
            avatar.setImageURI(u);
        }else{
            //已登录
            userInfoLayout.setVisibility(View.VISIBLE);
            notLoginText.setVisibility(View.GONE);
            //姓名
            nameText.setText(globalData.getUserInfo().getStu_name());
            //是否报名
            bmStatusText.setText(globalData.isBM() ? "已报名" : "未报名");
            //手机号
            if(globalData.getUserInfo().getStu_phone() == null || globalData.getUserInfo().getStu_phone().equals("")){
                phoneText.setText("请设置手机号");
            }else{
                phoneText.setText(globalData.getUserInfo().getStu_phone());
            }
            //头像
            Uri uri = Uri.parse(globalData.getUserInfo().getStu_photo());
            // 解码图片的显示大小
            int width = 120;
            int height = 120;
            ResizeOptions resizeOptions = new ResizeOptions(width, height);
            //图片请求
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(resizeOptions)
                    .build();
            //设置DraweeController
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setOldController(avatar.getController())
                    .setImageRequest(request)
                    .build();
            avatar.setController(draweeController);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Rows that need an account follow one pattern: when logged in, the target screen
            // opens; otherwise LoginActivity opens.
            case R.id.view_User://个人头像的点击事件
                if(globalData.isLogin()){
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.view_daifukuan://待付款
                if(globalData.isLogin()){
                    startActivity(new Intent(getActivity(), NoPaySchoolActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.view_pingjia://评价
                // The review history needs both login and signup. The checks return early in that
                // order, so a user who is not logged in goes to login before any signup toast
                // appears.
                if(!globalData.isLogin()){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if(!globalData.isBM()){
                    ToastUtils.showToast("请报名");
                    return;
                }
                startActivity(new Intent(getActivity(), CommentHistoryActivity.class));
                break;
            case R.id.view_mytopic://我的话题
                if(globalData.isLogin()){
                    startActivity(new Intent(getActivity(), MyTopicActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.view_myservice://我的服务
                if(globalData.isLogin()){
                    // My service and progress also need signup. A logged-in user who has not
                    // signed up gets the "未报名" toast and stays on this page.
                    if(globalData.isBM()) {
                        startActivity(new Intent(getActivity(), MyServiceActivity.class));
                    }else{
                        ToastUtils.showToast("未报名");
                    }
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // Mock training, kxf, feedback and about open with no login check.
            case R.id.view_mnxl:
                startActivity(new Intent(getActivity(), MNXLActivity.class));
                break;
            case R.id.view_yhq://优惠券
                if(globalData.isLogin()){
                    startActivity(new Intent(getActivity(), MyCouponsActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.view_kxf:
                startActivity(new Intent(getActivity(), KXFActivity.class));
                break;
            case R.id.view_jd://进度
                if(globalData.isLogin()){
                    if(globalData.isBM()) {
                        startActivity(new Intent(getActivity(), MyProgressActivity.class));
                    }else{
                        ToastUtils.showToast("未报名");
                    }
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.view_jkb:
                // JKBActivity needs both login and signup. Anyone else gets the explanation page
                // in WebViewActivity, loaded from BASE_URL plus a fixed path.
                if(GlobalData.newInstance().isLogin()&&GlobalData.newInstance().isBM()){
                    startActivity(new Intent(getActivity(), JKBActivity.class));
                }else{
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "驾考宝说明");
                    intent.putExtra("url", AppConstants.BASE_URL + "/html/jkb/index.html");
                    startActivity(intent);
                }
                break;
            case R.id.view_cjwt://常见问题
                // The FAQ is a static page under BASE_URL shown in the same WebViewActivity, which
                // receives it through the title and url extras.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "常见问题");
                intent.putExtra("url", AppConstants.BASE_URL + "/html/about/cjwt/index.html");
                startActivity(intent);
                break;
            case R.id.view_yjfk:
                //----------意见反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.view_gydd:
                //----------关于
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;

            case R.id.textView_phone_dada:
                //打电话
                DialogFactory.createCallDialog(getActivity(), "400-690-9957").setNegativeButton("取消", new UserDialogClickListener(this)).show();
                break;
        }

    }
}
