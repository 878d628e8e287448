/*
 * Lets a student either file a refund request or follow one already filed. Each onResume asks the
 * server for the refund state, and the reply goes to a RefundStateCallback built with this
 * fragment. showApplyView and showAlreadyAppliedView switch between the form and a MyScheduleView
 * progress display driven by currentStep. The form collects refund types from six check boxes into
 * selectedTypes, a study choice from four radio buttons into studyType, a typed reason and up to
 * three gallery photos held in imagePaths. submitComment then posts all of these in one request to
 * AppUrls.REFUND_ADD_URL.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.talvilia.student.dadaapp.Adapter.ItemClickListener;
import com.talvilia.student.dadaapp.Adapter.PhotoAdapter;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.FileUtils2;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.MyScheduleView;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApplyRefundFragment extends BaseFragment implements View.OnClickListener, ItemClickListener {
    private LinearLayout applyLayout;
    private LinearLayout alreadyAppliedLayout;
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;
    private CheckBox checkBox4;
    private CheckBox checkBox5;
    private CheckBox checkBox6;
    private EditText commentInput;
    private MyScheduleView scheduleView;

    private PhotoAdapter imageAdapter;
    /**
     * Progress index handed to scheduleView; it is package-visible, and within this class it is
     * only read, in showAlreadyAppliedView.
     */
    int currentStep = 0;

    /**
     * Sent as the "study" field; it stays 1 until a radio button is tapped, after which onClick
     * sets it to a value from 1 to 4.
     */
    private int studyType = 1;

    /**
     * Two label lists for the progress view, filled in initStatusLists: index 0 ends in approval
     * and index 1 ends in rejection.
     */
    private List<List<String>> statusLists = new ArrayList<>();

    private List<String> imagePaths = new ArrayList<>();
    private final int pageType = 1;
    /**
     * Selected refund types as a comma-terminated list in tick order. For example, ticking 2 then
     * 5 gives "2,5,", and then unticking 2 leaves "5,".
     */
    private String selectedTypes = "";

    public ApplyRefundFragment() {
        super.setTitle("申请退款");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aplay_refund, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyLayout = (LinearLayout) view.findViewById(R.id.view_apply);
        alreadyAppliedLayout = (LinearLayout) view.findViewById(R.id.view_alreadyapply);
        checkBox1 = (CheckBox) view.findViewById(R.id.checkBox_1);
        checkBox2 = (CheckBox) view.findViewById(R.id.checkBox_2);
        checkBox3 = (CheckBox) view.findViewById(R.id.checkBox_3);
        checkBox4 = (CheckBox) view.findViewById(R.id.checkBox_4);
        checkBox5 = (CheckBox) view.findViewById(R.id.checkBox_5);
        checkBox6 = (CheckBox) view.findViewById(R.id.checkBox_6);
        checkBox1.setOnClickListener(this);
        checkBox2.setOnClickListener(this);
        checkBox3.setOnClickListener(this);
        checkBox4.setOnClickListener(this);
        checkBox5.setOnClickListener(this);
        checkBox6.setOnClickListener(this);
        commentInput = (EditText) view.findViewById(R.id.editText_comment);
        RecyclerView photoView = (RecyclerView) view.findViewById(R.id.list_pz);
        RadioButton studyRadioButton1 = (RadioButton) view.findViewById(R.id.radioButton_1);
        RadioButton studyRadioButton2 = (RadioButton) view.findViewById(R.id.radioButton_2);
        RadioButton studyRadioButton3 = (RadioButton) view.findViewById(R.id.radioButton_3);
        RadioButton studyRadioButton4 = (RadioButton) view.findViewById(R.id.radioButton_4);
        studyRadioButton1.setOnClickListener(this);
        studyRadioButton2.setOnClickListener(this);
        studyRadioButton3.setOnClickListener(this);
        studyRadioButton4.setOnClickListener(this);
        Button commentButton = (Button) view.findViewById(R.id.button_comment);
        this.scheduleView = (MyScheduleView) view.findViewById(R.id.myschedule);
        commentButton.setOnClickListener(this);
        photoView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        photoView.setItemAnimator(new DefaultItemAnimator());
        // The last entry is always the "add photo" placeholder
        imagePaths.add("res:///" + R.mipmap.add_photo);
        // Taps on any photo cell come back to onItemClick through setListener(this).
        this.imageAdapter = new PhotoAdapter(imagePaths).setListener(this);
        photoView.getItemAnimator().setAddDuration(500L);
        photoView.getItemAnimator().setRemoveDuration(500L);
        photoView.getItemAnimator().setMoveDuration(500L);
        photoView.getItemAnimator().setChangeDuration(500L);
        photoView.setAdapter(this.imageAdapter);
        // Must run before showAlreadyAppliedView reads statusLists.
        initStatusLists();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries the refund state each time the fragment resumes, including on return from the
        // gallery picker.
        loadRefundInfo();
    }

    private void initStatusLists() {
        statusLists.add(new ArrayList<String>() {{
            add("提交资料");
            add("审核中");
            add("处理中");
            add("同意退款");
        }});
        statusLists.add(new ArrayList<String>() {{
            add("提交资料");
            add("审核中");
            add("处理中");
            add("拒绝退款");
        }});
    }

    final void loadRefundInfo() {
        // The student id is appended as a path segment, and RefundStateCallback is given this
        // fragment to handle the reply.
        x.http().get(new RequestParams(AppUrls.REFUND_STATE_URL + "/stu_id/" + GlobalData.newInstance().getUserInfo().getStu_id()), new RefundStateCallback(this));
    }

    /**
     * Shows only the form and hides both the already-applied layout and the progress view.
     */
    final void showApplyView() {
        applyLayout.setVisibility(View.VISIBLE);
        alreadyAppliedLayout.setVisibility(View.GONE);
        scheduleView.setVisibility(View.GONE);
    }

    /**
     * Hides the form and shows the already-applied layout with progress labels chosen from
     * currentStep.
     */
    final void showAlreadyAppliedView() {
        applyLayout.setVisibility(View.GONE);
        alreadyAppliedLayout.setVisibility(View.VISIBLE);
        scheduleView.setVisibility(View.VISIBLE);
        // Steps above the first list's length of 4 pick a list by parity. For example, 5 % 2 = 1
        // selects the rejection labels, and 6 % 2 = 0 selects the approval labels. Steps 0 to 4
        // use the approval labels.
        if (currentStep > statusLists.get(0).size()) {
            scheduleView.setTexts(statusLists.get(currentStep % statusLists.size()));
        } else {
            scheduleView.setTexts(statusLists.get(0));
        }
        scheduleView.setCurrentStep(currentStep);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_comment:
                submitComment();
                return;
            // Each box appends or strips its own "n," token. The digits 1 to 6 are single
            // characters, so removing "3," cannot alter another token.
            case R.id.checkBox_1:
                if (checkBox1.isChecked()) {
                    selectedTypes += "1,";
                    return;
                } else {
                    selectedTypes = selectedTypes.replace("1,", "");
                    return;
                }
            case R.id.checkBox_2:
                if (checkBox2.isChecked()) {
                    selectedTypes += "2,";
                    return;
                } else {
                    selectedTypes = selectedTypes.replace("2,", "");
                    return;
                }
            case R.id.checkBox_3:
                if (checkBox3.isChecked()) {
                    selectedTypes += "3,";
                    return;
                } else {
                    selectedTypes = selectedTypes.replace("3,", "");
                    return;
                }
            case R.id.checkBox_4:
                if (checkBox4.isChecked()) {
                    selectedTypes += "4,";
                    return;
                } else {
                    selectedTypes = selectedTypes.replace("4,", "");
                    return;
                }
            case R.id.checkBox_5:
                if (checkBox5.isChecked()) {
                    selectedTypes += "5,";
                    return;
                } else {
                    selectedTypes = selectedTypes.replace("5,", "");
                    return;
                }
            case R.id.checkBox_6:
                if (checkBox6.isChecked()) {
                    selectedTypes += "6,";
                    return;
                } else {
                    selectedTypes = selectedTypes.replace("6,", "");
                    return;
                }
            // The radio buttons only overwrite studyType, which submitComment reads.
            case R.id.radioButton_1:
                studyType = 1;
                return;
            case R.id.radioButton_2:
                studyType = 2;
                return;
            case R.id.radioButton_3:
                studyType = 3;
                return;
            case R.id.radioButton_4:
                studyType = 4;
                return;
            default:
                return;
        }
    }

    private void submitComment() {
        // Validation stops at the first missing input, checking the reason text first and then for
        // at least one refund type. Photos are optional.
        if (this.commentInput.getText().toString().isEmpty()) {
            ToastUtils.showToast("请输入退款原因");
        } else if (selectedTypes.isEmpty()) {
            ToastUtils.showToast("请选择退费类型");
        } else {
            RequestParams params = new RequestParams(AppUrls.REFUND_ADD_URL);
            params.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
            params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
            params.addBodyParameter("phone_code", GlobalData.getUUID());
            // Drops the trailing comma, so "2,5," is sent as "2,5". selectedTypes is non-empty at
            // this point, so the substring is valid.
            params.addBodyParameter("type", selectedTypes.substring(0, selectedTypes.length() - 1));
            params.addBodyParameter("content", this.commentInput.getText().toString());
            params.addBodyParameter("study", String.valueOf(studyType));
            // Skip the trailing "add photo" placeholder
            for (int i = 0; i < imagePaths.size() - 1; i++) {
                params.addBodyParameter(String.valueOf(i), new File(FileUtils2.compressImage(getContext(), imagePaths.get(i).replace("file://", ""), 1920, 1080, 80)));
            }
            // Connect timeout of 120000 ms, which is two minutes.
            params.setConnectTimeout(120000);
            // ApplyRefundCallback receives this fragment to handle the reply.
            x.http().post(params, new ApplyRefundCallback(this));
        }
    }

    @Override
    public void onItemClick(int position) {
        // Only the placeholder, which is always last, opens the picker; taps on real photos do
        // nothing.
        if (position == imagePaths.size() - 1) {
            // Four entries mean three photos plus the placeholder, which is the limit.
            if (imagePaths.size() >= 4) {
                ToastUtils.showToast("最多3张图片");
            } else {
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns without touching the list.
        if (resultCode != android.app.Activity.RESULT_OK) {
            return;
        }
        String imagePath;
        switch (requestCode) {
            case 1:
                Uri fileUri = data.getData();
                if (fileUri != null) {
                    Cursor cursor;
                    // A Uri with no authority is treated as a plain file path. Otherwise the path
                    // is read from the media store's _data column.
                    if (TextUtils.isEmpty(fileUri.getAuthority())) {
                        imagePath = fileUri.getPath();
                    } else {
                        cursor = getActivity().getContentResolver().query(fileUri, new String[]{"_data"}, null, null, null);
                        if (cursor == null) {
                            ToastUtils.showToast("图片没找到");
                            return;
                        }
                        // An empty cursor, or one without the column, is closed and reported as
                        // not found.
                        if (!cursor.moveToFirst() || cursor.getColumnIndex("_data") < 0) {
                            cursor.close();
                            ToastUtils.showToast("图片没找到");
                            return;
                        }
                        imagePath = cursor.getString(cursor.getColumnIndex("_data"));
                        cursor.close();
                    }
                    // Applies the same four-entry limit as onItemClick, this time after the pick.
                    if (this.imagePaths.size() >= 4) {
                        ToastUtils.showToast("最多3张图片");
                        return;
                    } else if (this.imagePaths.contains("file://" + imagePath)) {
                        ToastUtils.showToast("图片已近添加");
                        return;
                    } else {
                        // Inserting at index 0 keeps the placeholder last, which both onItemClick
                        // and submitComment rely on.
                        this.imagePaths.add(0, "file://" + imagePath);
                        imageAdapter.notifyItemInserted(0);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
