/*
 * Lets the user pick a coach (mode 1) or a driving school (mode 2) from a locally stored list, or
 * type in a new name, and returns the chosen name to the caller. initViews reads the mode from the
 * intent, loads the matching records through GlobalData's database and attaches the matching
 * adapter. A non-cancelable input dialog adds new names; success reloads the list. Picking a row
 * or the mode-1 header ends the screen with result code 5001 and the name under nameExtraKey. The
 * mode field decides every branch, and the teachers/schools fields must match what the adapters
 * show, because onItemClick indexes them.
 */
package com.talvilia.student.dadaapp.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Adapter.ItemClickListener;
import com.talvilia.student.dadaapp.Adapter.TeacherListAdapter;
import com.talvilia.student.dadaapp.Adapter.TeacherNameAdapter;
import com.talvilia.student.dadaapp.DataBase.School;
import com.talvilia.student.dadaapp.DataBase.Teacher;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.DividerItemDecoration;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.TitleToolBar;

import java.util.ArrayList;
import java.util.List;

public class SelectTeacherOrSchoolActivity extends BaseActivity implements View.OnClickListener, ItemClickListener {
    private RefreshScrollRecyclerView teacherList;


    private GlobalData globalData = GlobalData.newInstance();
    private List<Teacher> teachers = new ArrayList<>();
    private List<School> schools = new ArrayList<>();

    //更新关联 返回键名
    private String nameExtraKey = "flag_Name";
    /**
     * Read in initViews with a default of 1. Any value other than 1 or 2 keeps the coach title,
     * attaches no adapter and makes addEntry return false.
     */
    private String typeExtraKey = "flag_Type";
    //调用时获取与谁关联
    private String relationExtraKey = "flag_Guanlian";
    /**
     * Filled only in mode 1, from the relation extra, with null turned into an empty string. It
     * labels the header row and is returned when the related-record click arrives.
     */
    private String selectedName = "";

    //教练或驾校的专用Adapter
    private TeacherNameAdapter teacherAdapter;
    private TeacherListAdapter schoolAdapter;

    //控制对话框的使用
    private AlertDialog inputDialog;
    //控制对话框的输入框
    EditText inputText;

    //标识当前是教练还是驾校
    private int mode = 1;
    /**
     * Shown in the duplicate-entry toast. initViews switches it to the school word in mode 2.
     */
    private String roleLabel = "教练";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_teacher);
        initViews();

    }


    private void initViews() {
        mode = getIntent().getIntExtra(typeExtraKey, 1);
        TitleToolBar bar = (TitleToolBar) findViewById(R.id.actionBar);
        bar.setTitleText("服务教练");
        // The coach title is set first and replaced only in mode 2, so any other mode keeps the
        // coach title.
        if (mode == 2) {
            bar.setTitleText("服务驾校");
            roleLabel = "驾校";
        } else if (mode==1) {
            selectedName = getIntent().getStringExtra(relationExtraKey);
            selectedName = selectedName == null ? "" : selectedName;
        }
        setSupportActionBar(bar);
        bar.setNavigationIcon(R.mipmap.ic_chevron_left);
        bar.setNavigationOnClickListener(new SelectTeacherBackListener(this));

        teacherList = (RefreshScrollRecyclerView) findViewById(R.id.list_teacher);

        //无教练/驾校按钮直接输入信息
        TextView button = (TextView) findViewById(R.id.button_no_teacher);
        button.setOnClickListener(this);
        button.setText(R.string.text_no_teacher);
        if (mode == 2) {
            button.setText(R.string.text_no_school);
        }
        teacherList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        switch (mode) {
            case 1:
                // Must run before the adapter is built, because the adapter is given whatever list
                // teachers holds at that moment.
                loadTeachers();

                //添加一个 无意向 的header
                @SuppressLint("InflateParams") View yixiang = LayoutInflater.from(this).inflate(R.layout.view_yixiang, null, false);
                // The header is inflated with a null parent, which drops its XML layout params, so
                // full width is set here by hand.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                yixiang.setLayoutParams(lp);

                // Header clicks go to the same onClick that handles the dialog buttons.
                yixiang.setOnClickListener(this);
                TextView yixian_mingcheng = (TextView) yixiang.findViewById(R.id.textView_name);
                yixian_mingcheng.setText(selectedName);

                teacherAdapter = new TeacherNameAdapter(teachers);
                teacherAdapter.setListener(this);
                teacherList.setAdapter(teacherAdapter);

                //添加无意向header
                teacherList.addHeaderView(yixiang);
                break;
            case 2:
                loadSchools();
                // With no saved schools the input dialog opens at once, before the adapter is
                // attached.
                if (schools.isEmpty()) {
                    showInputDialog();
                }

                schoolAdapter = new TeacherListAdapter(schools);
                schoolAdapter.setListener(this);
                teacherList.setAdapter(schoolAdapter);
                break;
        }
    }

    /**
     * loadTeachers replaces the teachers field with a new list, so the adapter must be given that
     * list. onItemClick also indexes this field, so the adapter and the field must stay the same
     * list.
     */
    private void refreshTeacherList() {
        loadTeachers();
        teacherAdapter.setItems(teachers);
    }

    private void refreshSchoolList() {
        loadSchools();
        schoolAdapter.setItems(schools);
    }

    /**
     * Reassigns the field rather than filling the old list, so anything still holding the old list
     * keeps the old data.
     */
    private void loadTeachers() {
        teachers = GlobalData.newInstance().getMyDataBase().queryNameRecords();
    }

    private void loadSchools() {
        schools = GlobalData.newInstance().getMyDataBase().querySchools();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_no_teacher:
                showInputDialog();
                break;
            case R.id.button_cancel:
                hideKeyboard(inputText);
                inputDialog.dismiss();
                break;
            case R.id.button_true:
                // Empty input only shows a toast. In every branch, including this one, the dialog
                // is still closed below.
                String name = inputText.getText().toString();

                if (name.isEmpty()) {
                    ToastUtils.showToast("请填入信息");
                } else if (addEntry(name)) {
                    switch (mode) {
                        case 1:
                            refreshTeacherList();
                            break;
                        case 2:
                            refreshSchoolList();
                            break;
                    }
                }

                // The keyboard is hidden before dismiss, while inputText is still attached to a
                // window and has a token.
                hideKeyboard(inputText);
                inputDialog.dismiss();
                break;
            case R.id.guanlian: {
                Intent intent = getIntent();
                intent.putExtra(nameExtraKey, selectedName);
                // Result code 5001 carries the name under nameExtraKey. onItemClick uses the same
                // code and key, so the caller reads both paths alike.
                setResult(5001, intent);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
            break;


        }
    }


    /**
     * 根据类型mode 进行教练或驾校的录入
     *
     * @param name 教练或驾校名称
     * @return boolean
     */
    private boolean addEntry(String name) {
        if (mode == 1) {
            return addTeacher(name);
        } else if (mode == 2) {
            return addSchool(name);
        }
        return false;
    }

    /**
     * Checks for an existing record first, so a duplicate name is never inserted and yields false.
     * Otherwise it returns what the database insert reports.
     */
    private boolean addTeacher(String name) {
        boolean added = false;
        if (!globalData.getMyDataBase().hasNameRecord(name)) {
            added = globalData.getMyDataBase().addNameRecord(name);
        } else {
            ToastUtils.showToast("已添加此" + roleLabel);
        }
        return added;
    }

    /**
     * Same flow as addTeacher, but against the school table.
     */
    private boolean addSchool(String name) {
        boolean added = false;
        if (!globalData.getMyDataBase().hasSchool(name)) {
            added = globalData.getMyDataBase().addSchool(name);
        } else {
            ToastUtils.showToast("已添加此" + roleLabel);
        }
        return added;
    }


    /**
     * 输入框相关
     */

    private void showInputDialog() {
        // Each call builds a fresh dialog and replaces inputDialog and inputText, so onClick
        // always acts on the most recently shown dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_teacher, null, false);
        inputText = (EditText) view.findViewById(R.id.editText_teacher_name);
        Button cancel = (Button) view.findViewById(R.id.button_cancel);
        Button yes = (Button) view.findViewById(R.id.button_true);

        cancel.setOnClickListener(this);
        yes.setOnClickListener(this);
        builder.setView(view);
        // Not cancelable, so only the cancel and confirm buttons close it.
        builder.setCancelable(false);

        inputDialog = builder.create();
        inputDialog.setOnShowListener(new TeacherListShowListener(this));
        inputDialog.show();

    }

    /**
     * Package-visible, unlike hideKeyboard, so other classes in this package can call it.
     */
    void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    private void hideKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same slide-out animation as a selection, but sets no result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        return true;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = getIntent();
        switch (mode) {
            case 1:
                // Adapter positions count the header rows. With the one header added in initViews,
                // position 1 maps to teachers.get(0).
                intent.putExtra(nameExtraKey, teachers.get(position - teacherList.getmHeaderViewList().size()).getName());
                break;
            case 2:
                // No header is added in mode 2, so the position indexes schools directly.
                intent.putExtra(nameExtraKey, schools.get(position).getName());
                break;
        }
        setResult(5001, intent);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

    }
}
