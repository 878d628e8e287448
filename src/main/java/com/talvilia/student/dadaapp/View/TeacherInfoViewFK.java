/*
 * A variant of the coach card, inflated from view_teacher_info_2. It adds an intention icon and
 * loads the photo through a Fresco controller with a decode size limit. setTeacherInfo fills every
 * field and keeps the data for onClick, which opens TeacherInfoActivity with it under extraKey.
 * setClickEnabled either makes the button area clickable or hides the arrow. The intention icon
 * shows only when the two coach ids on the data object are equal.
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

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Activity.TeacherInfoActivity;
import com.talvilia.student.dadaapp.Gson.TeacherInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 教练信息视图
 */
public class TeacherInfoViewFK extends LinearLayout implements View.OnClickListener {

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
    private ImageView yixiangIcon;//意向图标

    // key
    private String extraKey = "flag_SchoolTeacherInfo";

    public TeacherInfoViewFK(Context context) {
        super(context);
        initView();
    }

    public TeacherInfoViewFK(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        //设置方向垂直
        setOrientation(VERTICAL);

        //加载布局
        View viewContent = LayoutInflater.from(getContext()).
                inflate(R.layout.view_teacher_info_2, null, false);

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
        // 意向图标
        yixiangIcon = (ImageView) viewContent.findViewById(R.id.imageView_yixiang);

        addView(viewContent);
    }

    /**
     * 设置是否能点击
     */
    public TeacherInfoViewFK setClickEnabled(boolean enabled) {
        // Enabling makes only the button area clickable. Disabling hides the arrow with GONE and
        // attaches no listener.
        if (enabled)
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
    public TeacherInfoViewFK setTeacherInfo(TeacherInfo teacherInfo) {
        // The object is stored for onClick, and each call overwrites every field. The sex icon
        // uses nanjiaolian only for the exact string "1" and nvjiaolian for any other value, null
        // included.
        this.teacherInfo = teacherInfo;

        // 教练头像
        //设置缩略图加载，加快速度
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(teacherInfo.getTea_photo()))
                .setResizeOptions(new ResizeOptions(120, 120)) //使用Resize选项进行指定解码后的图片大小
                .build();
        // Passing the view's current controller lets Fresco reuse it instead of building a fresh
        // one on every call to setTeacherInfo.
        PipelineDraweeController controller =
                (PipelineDraweeController ) Fresco.newDraweeControllerBuilder()
                        .setOldController(teacherPhoto.getController())
                        .setImageRequest(imageRequest)
                        .build();
        teacherPhoto.setController(controller);

        // 教练姓名
        nameText.setText(teacherInfo.getTea_name());
        // 教练评级
        try {
            // A null or non-numeric star string such as "4.5" makes Integer.valueOf throw. The
            // rating then keeps its previous value, and the failure is logged through AppLog.
            level.setLevel(Integer.valueOf(teacherInfo.getTea_star()));
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e("字符串转换为整型失败");
        }
        // 教练性别
        this.sexIcon.setImageDrawable("1".equals(teacherInfo.getTea_sex()) ?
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


        // 意向图标
        try {
            // The icon is visible only when getCla_tea_id equals getTn_tea_id. A null tn id just
            // makes equals false, while a null cla id throws and is handled below. INVISIBLE keeps
            // the icon's space so the row does not shift.
            yixiangIcon.setVisibility(teacherInfo.getCla_tea_id().equals(teacherInfo.getTn_tea_id()) ?
                    VISIBLE : INVISIBLE);
        } catch (NullPointerException e) {
            e.printStackTrace();
            // A missing id gives the same result as unequal ids.
            yixiangIcon.setVisibility(INVISIBLE);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        // Opens the coach detail screen with the data object from the last setTeacherInfo call, or
        // null if none was set.
        Intent intent = new Intent(getContext(), TeacherInfoActivity.class);
        intent.putExtra(extraKey, teacherInfo);
        getContext().startActivity(intent);
    }

}
