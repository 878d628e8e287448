/*
 * Builds the kmType "4" exam menu from the fragment_km1 layout: five image buttons, a
 * TestCircleOfFriends view and an ad image. The stored vehicle-type group cxType is read from
 * PrefsUtils when the view is created and on every resume. Four of the buttons pass through
 * handleExamButton, which asks for a group in a dialog when none is stored. startExam then saves
 * the group, and createExamIntent picks the target activity. button_sybg skips that path and
 * checks login and registration state in GlobalData.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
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
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.PrefsUtils;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.TestCircleOfFriends;
import com.facebook.drawee.view.SimpleDraweeView;

public class Km4Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled only when handleExamButton inflates the vehicle-type dialog; selectRadio runs only
     * from clicks on those dialog buttons, so the slots are set by then.
     */
    private RadioButton[] radioButtons = new RadioButton[3];
    private ImageButton mockExamButton;
    private TestCircleOfFriends circleView;
    SimpleDraweeView adImageView;
    AdPhoto.ResDataEntity adPhoto;
    private String typeKey = "Type";
    private String kmTypeKey = "KM_Type";
    private String cxTypeKey = "CX_Type";
    private String kmType = "4";
    String cxType = "";
    /**
     * Each entry is a comma-joined group of vehicle types, and index i matches radioButtons[i] and
     * radioButton_{i+1}.
     */
    private String[] cxTypeOptions = {"C1,C2,C3", "B2,A2", "A1,A3,B1"};
    /**
     * Sent as the Type extra with every exam intent and with the button_sybg intent.
     */
    private String randomPracticeName = "随机练习";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_km1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An empty value here makes the exam buttons show the selection dialog first.
        cxType = PrefsUtils.getCxInfo(getContext());

        adImageView = view.findViewById(R.id.imageView_Ad);

        mockExamButton = view.findViewById(R.id.button_mnks);//模拟考试
        ImageButton examButton = view.findViewById(R.id.button_sjlx);//试卷练习
        ImageButton historyButton = view.findViewById(R.id.button_ksjl);//考试记录
        ImageButton collectAndErrorsButton = view.findViewById(R.id.button_ctsc);//错题收藏
        ImageButton threeExamButton = view.findViewById(R.id.button_sybg);//三元保过

        mockExamButton.setOnClickListener(this);
        examButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        collectAndErrorsButton.setOnClickListener(this);
        threeExamButton.setOnClickListener(this);

        circleView = view.findViewById(R.id.view_kyq);
        // The circle view is part of the layout here, so it exists as soon as onViewCreated has
        // run.
        circleView.setSubject(kmType);

        loadAdPhoto();
    }

    @Override
    public void onResume() {
        super.onResume();
        cxType = PrefsUtils.getCxInfo(getContext());
        circleView.setSubject(kmType);
    }

    private void loadAdPhoto() {
        String url = AppUrls.EXAM_AD_PHOTO_URL;

        org.xutils.x.http().get(new org.xutils.http.RequestParams(url), new AdPhotoCallback(this));
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // These three cases arrive only from the dialog's radio buttons, which register this
            // fragment as listener; they change cxType in memory, and startExam is what saves it.
            case R.id.radioButton_1:
                selectRadio(0);
                cxType = cxTypeOptions[0];
                break;
            case R.id.radioButton_2:
                selectRadio(1);
                cxType = cxTypeOptions[1];
                break;
            case R.id.radioButton_3:
                selectRadio(2);
                cxType = cxTypeOptions[2];
                break;
            case R.id.button_sjlx://试卷练习
                handleExamButton((ImageButton) v);
                break;
            case R.id.button_ctsc:
                handleExamButton((ImageButton) v);
                break;
            case R.id.button_sybg:
                // The first check that fails decides the branch: a signed-out user goes to
                // LoginActivity, a user who is signed in but not registered gets a toast and an
                // info page, and only a registered user reaches AssurePassThroughActivity.
                if (!GlobalData.newInstance().isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                } else if (!GlobalData.newInstance().isBM()) {
                    ToastUtils.showToast("未报名");
                    Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
                    webIntent.putExtra("title", "三元保过说明");
                    webIntent.putExtra("url", AppConstants.BASE_URL + "/html/about/sybg.html");
                    // Started through the fragment, so request 1010's result comes back to this
                    // fragment's onActivityResult.
                    startActivityForResult(webIntent, 1010);
                } else {
                    Intent intent = new Intent(getActivity(), AssurePassThroughActivity.class);
                    intent.putExtra(kmTypeKey, kmType);
                    intent.putExtra(typeKey, randomPracticeName);
                    // Started on the activity rather than the fragment, so the result is delivered
                    // to the activity.
                    getActivity().startActivityForResult(intent, 4000);
                }
                break;
            case R.id.button_ksjl:
                handleExamButton((ImageButton) v);
                break;

            case R.id.button_mnks:
                handleExamButton((ImageButton) v);
                break;

        }
    }

    private void selectRadio(int index) {

        for (int i = 0; i < radioButtons.length; i++) {

            // Checks only the button at index and unchecks the other two, e.g. index 1 leaves only
            // radioButtons[1] checked.
            radioButtons[i].setChecked(i == index);

        }

    }

    @SuppressLint("InflateParams")
    private void handleExamButton(final ImageButton button) {

        // An empty cxType means no group was stored, so the user must pick one before any exam
        // screen opens.
        if (cxType.isEmpty()) {

            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getContext());
            dialog.setTitle("请选择车型");

            @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.view_setcx, null, false);

            radioButtons[0] = view.findViewById(R.id.radioButton_1);
            radioButtons[1] = view.findViewById(R.id.radioButton_2);
            radioButtons[2] = view.findViewById(R.id.radioButton_3);

            radioButtons[0].setOnClickListener(this);
            radioButtons[1].setOnClickListener(this);
            radioButtons[2].setOnClickListener(this);

            // Preselects the first group, so confirming without touching a radio button uses
            // "C1,C2,C3".
            cxType = cxTypeOptions[0];

            dialog.setView(view);
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The button is captured as final so the confirm handler can route it the same
                    // way a direct tap would.
                    startExam(button);

                }
            });
            // Km4DialogClickListener receives this fragment and runs whenever the dialog closes,
            // whichever button closed it.
            dialog.setOnDismissListener(new Km4DialogClickListener(this));

            dialog.show();
        } else {
            startExam(button);
        }

    }

    void startExam(final ImageButton button) {
        // Saved before the intent is built, so the choice is kept even when no exam screen can
        // open.
        PrefsUtils.saveCxInfo(getContext(), cxType);

        Intent intent = createExamIntent(button);

        if (intent != null) {
            intent.putExtra(kmTypeKey, kmType);
            intent.putExtra(cxTypeKey, cxType);
            intent.putExtra(typeKey, randomPracticeName);
            // Request code 4000 goes through the activity, so its result is delivered there rather
            // than to this fragment.
            getActivity().startActivityForResult(intent, 4000);
        } else {
            // A null intent lands here, for example paper practice while GlobalData reports that
            // exams are not available.
            Toast.makeText(getContext(), "题库正在准备中,请稍后再试", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns null for button_sjlx when isCanExam is false and for any id not listed, such as
     * button_sybg; startExam turns null into a toast.
     */
    public Intent createExamIntent(ImageButton button) {
        Intent intent = null;

        switch (button.getId()) {
            case R.id.button_mnks://模拟考试
                intent = new Intent(getActivity(), ExamInfoActivity.class);
                break;
            case R.id.button_ksjl://考试记录
                intent = new Intent(getActivity(), ExamResultHistoryActivity.class);
                break;
            case R.id.button_sjlx://试卷练习
                if (GlobalData.newInstance().isCanExam()) {
                    intent = new Intent(getActivity(), SJLXActivity.class);
                }
                break;
            case R.id.button_ctsc://错题收藏
                intent = new Intent(getActivity(), ErrorAndCollectActivity.class);
                break;
            default:
                break;
        }
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the difference between the two codes counts: request 1010 with result 1008
        // re-enables the mock exam button, while 1010 with RESULT_OK (-1) gives 1011 and leaves it
        // unchanged.
        if (requestCode - resultCode == 2) {
            mockExamButton.setEnabled(true);
        }
    }
}
