/*
 * Shows how many saved items exist for one subject and lets the student either open them or delete
 * them all. The subject comes from the arguments set in newInstance and selects rows in the
 * database returned by GlobalData.getMyDataBase(). The count is re-read on resume, after a
 * successful clear and on a matching activity result. Clearing goes through a bottom popup that
 * asks for confirmation, and while the popup is open the activity window is faded to 0.3 alpha and
 * restored on dismissal.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talvilia.student.dadaapp.Activity.SJLXActivity;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.PrefsUtils;
import com.talvilia.student.dadaapp.Utils.GlobalData;

public class CollectFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used both as the argument key and as the intent extra key for the subject.
     */
    private static String kmTypeKey = "KM_Type";
    private GlobalData globalData = GlobalData.newInstance();
    private LinearLayout collectButton;
    private Button clearButton;
    private TextView countText;
    private String cxTypeKey = "CX_Type";
    private String typeKey = "Type";
    private PopupWindow clearPopup;
    private String kmType;
    private String userType;
    private String collectTitle = "收藏";

    public CollectFragment() {
        setTitle(collectTitle);
    }

    public static CollectFragment newInstance(String kmType) {
        CollectFragment fragment = new CollectFragment();
        Bundle args = new Bundle();
        args.putString(kmTypeKey, kmType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collect, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are only filled when the fragment is created through newInstance; the bare
        // constructor leaves getArguments() null.
        this.kmType = getArguments().getString(kmTypeKey);
        this.userType = PrefsUtils.getCxInfo(getContext());
        this.countText = (TextView) view.findViewById(R.id.textView_collect_num);
        this.collectButton = (LinearLayout) view.findViewById(R.id.button_collect);
        this.clearButton = (Button) view.findViewById(R.id.button_clear);
        this.collectButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshCount();
    }

    private void refreshCount() {
        // The count is the size of the list returned by queryCollects for the subject, shown as
        // text, and button_collect later reads this text back.
        this.countText.setText(String.valueOf(globalData.getMyDataBase().queryCollects(this.kmType).size()));
    }

    @SuppressLint("NewApi")
    final void animateWindowAlpha(float from, float to) {
        final Window window = this.getActivity().getWindow();
        ValueAnimator alphaValueUpAnimator = ValueAnimator.ofFloat(from, to);
        alphaValueUpAnimator.setDuration(500L);
        alphaValueUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = ((Float) animation.getAnimatedValue()).floatValue();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = alpha;
                window.setAttributes(params);
            }
        });
        alphaValueUpAnimator.start();
    }

    @SuppressLint({"InflateParams"})
    private void showClearPopup() {
        // The popup is built once and then reused, and its buttons report to the same onClick as
        // the fragment's own buttons.
        if (this.clearPopup == null) {
            View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.pop_clear, (ViewGroup) null, false);
            ((TextView) contentView.findViewById(R.id.textView_delete_point)).setText("确定删除收藏记录吗?");
            contentView.findViewById(R.id.button_cancel).setOnClickListener(this);
            contentView.findViewById(R.id.button_true).setOnClickListener(this);
            this.clearPopup = new PopupWindow(contentView, -1, -2);
            this.clearPopup.setFocusable(true);
            this.clearPopup.setOutsideTouchable(true);
            // Setting a background drawable together with outside touchable lets a tap outside the
            // popup dismiss it.
            this.clearPopup.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
            this.clearPopup.setSoftInputMode(16);
            this.clearPopup.setAnimationStyle(R.style.PopWindowTheme);
            // Every dismissal, whether by cancel, an outside tap or a successful clear, fades the
            // window back to full opacity.
            this.clearPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    CollectFragment.this.animateWindowAlpha(0.3F, 1.0F);
                }
            });
        }

        this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.clearPopup.showAtLocation(this.clearButton, android.view.Gravity.BOTTOM, 0, 0);
        this.animateWindowAlpha(1.0F, 0.3F);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_clear:
                this.showClearPopup();
                break;
            case R.id.button_cancel:
                this.clearPopup.dismiss();
                break;
            case R.id.button_true:
                // On failure the popup stays open, so the user can try again or cancel.
                if (this.globalData.getMyDataBase().removeCollectsBySubject(this.kmType)) {
                    this.clearPopup.dismiss();
                    this.refreshCount();
                    Toast.makeText(this.getContext(), "清空成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.getContext(), "清空失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_collect:
                // Compares against the displayed count instead of querying again, so the check is
                // only as fresh as the last refreshCount.
                if (!"0".equals(this.countText.getText().toString())) {
                    Intent intent = new Intent(this.getActivity(), SJLXActivity.class);
                    intent.putExtra(kmTypeKey, this.kmType);
                    intent.putExtra(this.cxTypeKey, this.userType);
                    intent.putExtra(this.typeKey, this.collectTitle);
                    // Started through the hosting activity with request code 5002; the refresh in
                    // onResume also updates the count when this screen returns.
                    this.getActivity().startActivityForResult(intent, 5002);
                } else {
                    Toast.makeText(this.getContext(), "收藏为空，请先收藏", Toast.LENGTH_LONG).show();
                }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only for request 5002 together with result code 1002.
        if (requestCode == 5002 && resultCode == 1002) {
            this.refreshCount();
        }

    }
}
