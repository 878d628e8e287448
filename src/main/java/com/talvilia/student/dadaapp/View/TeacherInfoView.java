/*
 * Shows a coach summary card inflated from view_teacher_info: photo, name, star rating, sex icon,
 * vehicle type and three counts. setTeacherInfo fills the card and keeps the data object.
 * setClickEnabled decides whether tapping the button area opens TeacherInfoActivity, and onClick
 * puts the kept data into the intent under extraKey. Data must be set before a tap, or the
 * activity receives a null extra. The setters return the view for chaining.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.TeacherInfoActivity;
import com.talvilia.student.dadaapp.Gson.TeacherInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 教练信息视图
 */
public class TeacherInfoView extends LinearLayout implements View.OnClickListener {

    private TeacherInfo teacherInfo;// 教练信息
    private LinearLayout buttonLayout;// 布局按钮

    private SimpleDraweeView teacherPhoto;// 教练头像
    private TextView nameText;//教练姓名
    private Level level;// 教练评级
    private ImageView sexIcon;// 教练性别
    private TextView cxText;// 教练准教车型
    private TextView passRateText;// 通过率
    private TextView trainedNumText;// 已训练
    private TextView trainingNumText;// 在训
    private ImageView nextIcon;//右箭头

    /**
     * Written by setClickEnabled; within this class the click wiring itself decides behaviour, not
     * this flag.
     */
    private boolean clickEnabled;// 能不能点击

    // key
    private String extraKey = "flag_SchoolTeacherInfo";

    public TeacherInfoView(Context context) {
        super(context);
        initView();
    }

    public TeacherInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        //设置方向垂直
        setOrientation(VERTICAL);

        //加载布局
        View viewContent = LayoutInflater.from(getContext()).
                inflate(R.layout.view_teacher_info, null, false);

        // 获取按钮视图
        buttonLayout = (LinearLayout) viewContent.findViewById(R.id.view_button);
        // 教练头像
        teacherPhoto = (SimpleDraweeView) viewContent.findViewById(R.id.imageView_teacher);
        // 教练姓名
        nameText = (TextView) viewContent.findViewById(R.id.textView_name);
        // 教练评级
        level = (Level) viewContent.findViewById(R.id.view_teacher_level);
        // 教练性别
        sexIcon = (ImageView) viewContent.findViewById(R.id.imageView_teacher_sex);
        // 准教车型
        cxText = (TextView) viewContent.findViewById(R.id.textView_CX);
        // 通过率
        passRateText = (TextView) viewContent.findViewById(R.id.textView_pass_rate);
        // 已训
        trainedNumText = (TextView) viewContent.findViewById(R.id.textView_AlreadyTraining_num);
        // 在训
        trainingNumText = (TextView) viewContent.findViewById(R.id.textView_IsTraining_num);
        // 右箭头
        nextIcon = (ImageView) viewContent.findViewById(R.id.imageView_next);

        addView(viewContent);
    }

    /**
     * 设置是否能点击
     */
    public TeacherInfoView setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
        // Enabling makes only the button area clickable, not the whole card. Disabling hides the
        // arrow with GONE.
        if (clickEnabled)
            buttonLayout.setOnClickListener(this);
        else
            nextIcon.setVisibility(GONE);
        return this;
    }

    /**
     * 设置数据
     *
     * @param teacherInfo 教练数据
     */
    public TeacherInfoView setTeacherInfo(TeacherInfo teacherInfo) {
        // The object is stored for onClick, and every field below is overwritten on each call. The
        // sex icon uses nanjiaolian only for the exact string "1" and nvjiaolian for any other
        // value, null included. The three counts are shown through String.valueOf.
        this.teacherInfo = teacherInfo;

        // 教练头像
        teacherPhoto.setImageURI(Uri.parse(teacherInfo.getTea_photo()));
        // 教练姓名
        nameText.setText(teacherInfo.getTea_name());
        // 教练评级
        try {
            // Integer.valueOf throws for a null or non-numeric star string such as "4.5". The
            // catch then leaves the rating at its previous value and only prints a message.
            level.setLevel(Integer.valueOf(teacherInfo.getTea_star()));
        } catch (Exception e) {
            System.out.println("字符串转换为整型失败");
        }
        // 教练性别
        sexIcon.setImageDrawable("1".equals(teacherInfo.getTea_sex()) ?
                AndroidUtils.getDrawable2(getContext(), R.mipmap.nanjiaolian) :
                AndroidUtils.getDrawable2(getContext(), R.mipmap.nvjiaolian));
        // 准教车型
        cxText.setText(teacherInfo.getDriv_name());
        // 通过率
        passRateText.setText(String.valueOf(teacherInfo.getTea_bao()));
        // 已训
        trainedNumText.setText(String.valueOf(teacherInfo.getTea_already()));
        // 在训
        trainingNumText.setText(String.valueOf(teacherInfo.getTea_now()));

        return this;
    }

    @Override
    public void onClick(View v) {
        // The activity is started from the view's own context, and the extra is whatever
        // setTeacherInfo stored last.
        Intent intent = new Intent(getContext(), TeacherInfoActivity.class);
        intent.putExtra(extraKey, teacherInfo);
        getContext().startActivity(intent);
    }
}
