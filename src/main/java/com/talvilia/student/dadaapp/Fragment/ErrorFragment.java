/*
 * Manages one subject's wrong-answer collection. It shows how many error records the local
 * database holds for the subject, toggles whether correct answers remove errors automatically,
 * offers a confirm popup to clear them all, and opens practice on them. The subject comes from the
 * arguments set in newInstance and is read in onViewCreated, so the fragment must be created
 * through newInstance. The count is refreshed in onResume, after a successful clear and after a
 * 5001/1002 result, and the practice button relies on the displayed count.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talvilia.student.dadaapp.Activity.SJLXActivity;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.PrefsUtils;

public class ErrorFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The same key names the subject in the fragment arguments and in the extra sent to
     * SJLXActivity.
     */
    private static String kmTypeKey = "KM_Type";
    private String kmType;
    private String cxType;

    private GlobalData globalData = GlobalData.newInstance();
    private ImageButton switchButton;
    private boolean autoRemove;
    private Button clearButton;
    private PopupWindow clearPopup;
    private String cxTypeKey = "CX_Type";
    private String typeKey = "Type";
    private String errorLabel = "错题";

    private TextView pointText;
    private TextView errorNumText;

    private LinearLayout errorLayout;


    public ErrorFragment(){
        setTitle(errorLabel);
    }

    /**
     * Stores kmType in the arguments Bundle. onViewCreated reads it back through getArguments,
     * which is null for an instance built with the bare constructor.
     */
    public static ErrorFragment newInstance(String kmType){
        ErrorFragment fragment = new ErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putString(kmTypeKey, kmType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_error, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        kmType = getArguments().getString(kmTypeKey);
        // The vehicle type comes from saved preferences rather than the arguments, and is only
        // forwarded to SJLXActivity.
        cxType = PrefsUtils.getCxInfo(getContext());
        switchButton = view.findViewById(R.id.switch_auto);
        clearButton = view.findViewById(R.id.button_clear);
        pointText = view.findViewById(R.id.textView_point);
        errorNumText = view.findViewById(R.id.textView_error_num);

        errorLayout = view.findViewById(R.id.button_error);
        errorLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);

        // The auto-remove setting is stored per subject, so each subject's fragment keeps its own
        // value.
        autoRemove = PrefsUtils.getAutoDelete(getContext(), kmType);
        pointText.setText(autoRemove ? "答对后自动移除错题" : "已关闭自动移除错题");
        switchButton.setImageResource(autoRemove ? R.mipmap.switch_on : R.mipmap.switch_off);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshErrorCount();
    }

    private void refreshErrorCount(){
        // The count is the size of the whole record list returned for the subject, written as
        // plain digits. The button_error case later compares this text with "0".
        errorNumText.setText(String.valueOf(globalData.getMyDataBase().queryErrorRecords(kmType).size()));
    }

    @SuppressLint("NewApi")
    final void animateWindowAlpha(float from, float to) {
        Window window = getActivity().getWindow();
        // Animates from 'from' to 'to' over 500 ms, and each frame goes to a
        // WindowAlphaAnimatorListener2 built with this fragment and the activity window.
        final ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(500);
        animator.addUpdateListener(new WindowAlphaAnimatorListener2(this, window));
        animator.start();
    }

    ///清空所有错题
    @SuppressLint("InflateParams")
    private void showClearPopup(){

        // The popup is built once and kept in clearPopup, so later taps reuse the same view and
        // listeners.
        if(clearPopup == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_clear, null, false);
            TextView title = view.findViewById(R.id.textView_delete_point);
            title.setText("确定删除错题记录吗?");
            view.findViewById(R.id.button_cancel).setOnClickListener(this);
            view.findViewById(R.id.button_true).setOnClickListener(this);
            clearPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clearPopup.setFocusable(true);
            clearPopup.setOutsideTouchable(true);
            // Giving the popup a background, together with focusable and outside-touchable, lets a
            // tap outside it or the back key close it.
            clearPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            clearPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            clearPopup.setAnimationStyle(R.style.PopWindowTheme);
            clearPopup.setOnDismissListener(new ErrorPopupDismissListener(this));
        }

        // Dims behind the activity window and fades its alpha from 1 to 0.3 while the popup is
        // shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        clearPopup.showAtLocation(clearButton, Gravity.BOTTOM, 0, 0);
        animateWindowAlpha(1f, 0.3f);

    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.button_cancel:
                clearPopup.dismiss();
                break;
            case R.id.button_true:
                // On success the popup closes and the count is recomputed. On failure the popup
                // stays open, so the user can retry or cancel.
                if(globalData.getMyDataBase().removeErrorsBySubject(kmType)) {
                    clearPopup.dismiss();
                    refreshErrorCount();
                    Toast.makeText(getContext(), "清空成功", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getContext(), "清空失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_clear:
                showClearPopup();
                break;
            case R.id.switch_auto:
                // Writes the inverted value and then reads it back, so the icon reflects what was
                // stored rather than the local field.
                PrefsUtils.saveAutoDelete(getContext(), kmType, !autoRemove);
                autoRemove = PrefsUtils.getAutoDelete(getContext(), kmType);
                switchButton.setImageResource(autoRemove ? R.mipmap.switch_on : R.mipmap.switch_off);
                break;
            case R.id.button_error:
                // Depends on the displayed count: with "0", a toast asks for practice first
                // instead of opening an empty session.
                if(!"0".equals(errorNumText.getText().toString())){
                    Intent intent = new Intent(getActivity(), SJLXActivity.class);
                    intent.putExtra(kmTypeKey, kmType);
                    intent.putExtra(cxTypeKey, cxType);
                    intent.putExtra(typeKey, errorLabel);
                    // Started from the activity with request code 5001, the same code that
                    // onActivityResult checks.
                    getActivity().startActivityForResult(intent, 5001);
                }else{
                    Toast.makeText(getContext(), "错题为空，请先练习", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 1002 for request 5001 triggers a recount; any other result leaves the shown
        // count as it is until the next onResume.
        if(requestCode == 5001 && resultCode == 1002){
            //消除错题
            refreshErrorCount();
        }
    }
}
