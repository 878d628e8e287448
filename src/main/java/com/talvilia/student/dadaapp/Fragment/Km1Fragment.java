/*
 * Runs a practice screen for subject "1": it requests an ad image when the view is created, gives
 * the subject to a TestCircleOfFriends view and wires five image buttons. The four practice
 * buttons need a vehicle class in selectedCx. When none is stored, a dialog with three radio
 * options picks one, and startExam saves the choice to preferences before launching the screen
 * chosen by buildExamIntent. The fifth button depends on isLogin and isBM. onResume reloads
 * selectedCx from preferences, so a saved class survives leaving the screen.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.talvilia.student.dadaapp.Activity.AssurePassThroughActivity;
import com.talvilia.student.dadaapp.Activity.ErrorAndCollectActivity;
import com.talvilia.student.dadaapp.Activity.ExamInfoActivity;
import com.talvilia.student.dadaapp.Activity.ExamResultHistoryActivity;
import com.talvilia.student.dadaapp.Activity.LoginActivity;
import com.talvilia.student.dadaapp.Activity.SJLXActivity;
import com.talvilia.student.dadaapp.Activity.WebViewActivity;
import com.talvilia.student.dadaapp.Gson.AdPhoto;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.PrefsUtils;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.TestCircleOfFriends;
import com.facebook.drawee.view.SimpleDraweeView;

public class Km1Fragment extends BaseFragment implements View.OnClickListener{

    SimpleDraweeView adBanner;
    private ImageButton mockExamButton;
    private TestCircleOfFriends friendsCircle;
    AdPhoto.ResDataEntity adData;

    /**
     * Filled only when the vehicle dialog is built; selectCx and the radio cases in onClick rely
     * on it, and this holds because those radios exist only inside the dialog.
     */
    private RadioButton[] cxRadios = new RadioButton[3];
    private String typeKey ="Type";
    private String kmTypeKey ="KM_Type";
    private String cxTypeKey ="CX_Type";
    private String kmType = "1";
    /**
     * Empty means no class has been chosen yet, which makes the practice buttons open the dialog
     * first.
     */
    String selectedCx="";
    private String randomPracticeLabel="随机练习";
    /**
     * Index i matches radioButton_(i+1) and cxRadios[i]; the chosen string is saved and sent as
     * the CX_Type extra.
     */
    private String[] cxOptions={"C1,C2,C3","B2,A2","A1,A3,B1"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_km1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adBanner= (SimpleDraweeView) view.findViewById(R.id.imageView_Ad);
        mockExamButton = (ImageButton)view.findViewById(R.id.button_mnks);
        ImageButton sjlxButton =(ImageButton)view.findViewById(R.id.button_sjlx);
        ImageButton ksjlButton =(ImageButton)view.findViewById(R.id.button_ksjl);
        ImageButton ctscButton =(ImageButton)view.findViewById(R.id.button_ctsc);
        ImageButton sybgButton =(ImageButton)view.findViewById(R.id.button_sybg);

        mockExamButton.setOnClickListener(this);
        sjlxButton.setOnClickListener(this);
        ksjlButton.setOnClickListener(this);
        ctscButton.setOnClickListener(this);
        sybgButton.setOnClickListener(this);

        friendsCircle = (TestCircleOfFriends)view.findViewById(R.id.view_kyq);
        // The subject is set here and again in onResume.
        friendsCircle.setSubject(kmType);

        loadAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The value from preferences replaces whatever was chosen in memory before the pause.
        selectedCx = PrefsUtils.getCxInfo(getContext());
        friendsCircle.setSubject(kmType);
    }

    private void loadAd(){
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppUrls.EXAM_AD_PHOTO);
        org.xutils.x.http().get(params,new Km1PhotoCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_mnks:
            case R.id.button_sjlx:
            case R.id.button_ksjl:
            case R.id.button_ctsc:
                // The four practice buttons share one path; the pressed button's id later picks
                // the target activity.
                chooseCxThenStart((ImageButton)v);
                break;
            case R.id.button_sybg:
                if (GlobalData.newInstance().isLogin()){
                    // When isBM is true, AssurePassThroughActivity is started through the activity
                    // with request 1000. Otherwise a toast and the explanation page follow,
                    // started from this fragment with 1010, so that result returns to this
                    // fragment's onActivityResult. A user who is not logged in gets LoginActivity.
                    if (GlobalData.newInstance().isBM()){
                        Intent i = new Intent(getActivity(),AssurePassThroughActivity.class);
                        i.putExtra(kmTypeKey,kmType);
                        i.putExtra(typeKey,randomPracticeLabel);
                        getActivity().startActivityForResult(i, 1000);

                    }else {
                        ToastUtils.showToast("未报名");
                        Intent i = new Intent(getActivity(), WebViewActivity.class);
                        i.putExtra("title","三元保过说明");
                        i.putExtra("url", AppConstants.BASE_URL+"/html/about/sybg.html");
                        startActivityForResult(i,1010);
                    }
                }else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.radioButton_1:
                // Each radio checks itself, unchecks the other two and stores its option string.
                selectCx(0);selectedCx=cxOptions[0];
                break;
            case R.id.radioButton_2:
                selectCx(1);selectedCx=cxOptions[1];
                break;
            case R.id.radioButton_3:
                selectCx(2);selectedCx=cxOptions[2];
                break;
        }
    }

    /**
     * Keeps the three radios exclusive by hand: index 1 checks only cxRadios[1].
     */
    private void selectCx(int index){
        for (int i=0;i<cxRadios.length;i++){
            cxRadios[i].setChecked(i==index);
        }
    }

    @SuppressLint("InflateParams")
    private void chooseCxThenStart(final ImageButton imageButton){
        // With no stored class the picker dialog is shown. selectedCx is preset to cxOptions[0],
        // so confirming without tapping a radio uses "C1,C2,C3".
        if (selectedCx.isEmpty()){

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
            builder.setTitle("请选择车型");
            View checkBox = LayoutInflater.from(getContext()).inflate(R.layout.view_setcx, null, false);
            cxRadios[0] = (RadioButton)checkBox.findViewById(R.id.radioButton_1);
            cxRadios[1] = (RadioButton)checkBox.findViewById(R.id.radioButton_2);
            cxRadios[2] = (RadioButton)checkBox.findViewById(R.id.radioButton_3);
            cxRadios[0].setOnClickListener(this);
            cxRadios[1].setOnClickListener(this);
            cxRadios[2].setOnClickListener(this);
            selectedCx=cxOptions[0];
            builder.setView(checkBox);
            // The cancel button and dismissal each get a Km1PickCityListener; the confirm button
            // gets a Km1ImageClickListener holding the pressed button.
            builder.setNegativeButton("取消", new Km1PickCityListener(this));
            builder.setPositiveButton("确定", new Km1ImageClickListener(this,imageButton));
            builder.setOnDismissListener(new Km1PickCityListener(this));
            builder.show();
        }else {
            startExam(imageButton);
        }
    }

    /**
     * The class is saved before the target is resolved, so it is kept even when no screen can
     * open.
     */
    void startExam(ImageButton imageButton){
        PrefsUtils.saveCxInfo(getContext(),selectedCx);
        Intent intent = buildExamIntent(imageButton);
        if (intent!=null) {
            intent.putExtra(kmTypeKey, kmType);
            intent.putExtra(cxTypeKey, selectedCx);
            intent.putExtra(typeKey, randomPracticeLabel);
            // Started through the activity, so the result goes to the activity's onActivityResult,
            // not to this fragment's.
            getActivity().startActivityForResult(intent, 1000);
        }else {
            // Of the four practice buttons, only button_sjlx can yield null, when isCanExam is
            // false.
            Toast.makeText(getContext(),"题库正在准备中,请稍后再试",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps a practice button id to its activity; any other id returns null.
     */
    public Intent buildExamIntent(ImageButton imageButton){
        Intent intent = null;
        switch (imageButton.getId()){
            case R.id.button_sjlx:
                if (GlobalData.newInstance().isCanExam()){
                    intent = new Intent(getActivity(), SJLXActivity.class);
                }
                break;
            case R.id.button_ctsc:
                intent = new Intent(getActivity(), ErrorAndCollectActivity.class);
                break;
            case R.id.button_ksjl:
                intent = new Intent(getActivity(), ExamResultHistoryActivity.class);
                break;
            case R.id.button_mnks:
                intent = new Intent(getActivity(), ExamInfoActivity.class);
                break;
        }
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-enables the mock exam button when the result code is two above the request code, for
        // example request 1010 with result 1012.
        if (resultCode-requestCode==2){
            mockExamButton.setEnabled(true);
        }
    }
}
