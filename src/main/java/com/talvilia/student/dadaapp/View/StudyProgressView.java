/*
 * Draws a driving-study progress strip of five step images, five step labels, four connecting
 * lines and four subject labels, all inflated from view_xxjd. initView copies the separately found
 * views into parallel arrays so that setProgress can walk them by index. setProgress stores the
 * step number, reveals the image, label and line of every index up to it and recolours the
 * matching subject label. It only ever reveals and recolours, so setting a lower progress later
 * leaves the earlier highlights in place. getProgress returns the last stored value.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;

public class StudyProgressView extends LinearLayout {

    private ImageView stepImage1;// 组成部分1
    private ImageView stepImage2;// 组成部分2
    private ImageView stepImage3;// 组成部分3
    private ImageView stepImage4;// 组成部分4
    private ImageView stepImage5;// 组成部分5

    private TextView stepText1;// 步骤1
    private TextView stepText2;// 步骤2
    private TextView stepText3;// 步骤3
    private TextView stepText4;// 步骤4
    private TextView stepText5;// 步骤5

    private TextView lineText1;// 线1
    private TextView lineText2;// 线2
    private TextView lineText3;// 线3
    private TextView lineText4;// 线4

    private TextView kmText1;// 科目1
    private TextView kmText2;// 科目2
    private TextView kmText3;// 科目3
    private TextView kmText4;// 科目4

    /**
     * Current step index as given to setProgress; indices 0 to 3 map to the arrays, and exactly 5
     * also swaps the fifth image.
     */
    private int progress = 0;// 当前学车进度
    private ImageView[] stepImages = new ImageView[5];// 步骤图片数组
    private TextView[] stepTexts = new TextView[5];// 步骤文字数组
    /**
     * Sized five, but only slots 0 to 3 are assigned in initView, matching the four line views
     * that setProgress reads.
     */
    private TextView[] lineTexts = new TextView[5];// 线数组
    private TextView[] kmTexts = new TextView[4];// 科目数组
    /**
     * Upper bound of the setProgress loop. At 4 it stays inside kmTexts (length 4) and the
     * assigned lineTexts slots, so the loop never reaches the fifth step image or label.
     */
    private int stepCount = 4;// 遍历的步骤数

    /**
     * Used when the view is inflated from XML; the content is built right away, so the setters
     * work as soon as construction ends.
     */
    public StudyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StudyProgressView(Context context) {
        this(context, null);
    }

    private void initView() {

        //设置方向垂直
        setOrientation(VERTICAL);

        //加载布局
        View viewContent = LayoutInflater.from(getContext()).
                inflate(R.layout.view_xxjd, null, false);

        // 获取图片状态
        stepImage1 = (ImageView) viewContent.findViewById(R.id.imageView_1);
        stepImage2 = (ImageView) viewContent.findViewById(R.id.imageView_2);
        stepImage3 = (ImageView) viewContent.findViewById(R.id.imageView_3);
        stepImage4 = (ImageView) viewContent.findViewById(R.id.imageView_4);
        stepImage5 = (ImageView) viewContent.findViewById(R.id.imageView_5);

        // 获取项目状态
        stepText1 = (TextView) viewContent.findViewById(R.id.textView_1);
        stepText2 = (TextView) viewContent.findViewById(R.id.textView_2);
        stepText3 = (TextView) viewContent.findViewById(R.id.textView_3);
        stepText4 = (TextView) viewContent.findViewById(R.id.textView_4);
        stepText5 = (TextView) viewContent.findViewById(R.id.textView_5);

        // 获取线状态
        lineText1 = (TextView) viewContent.findViewById(R.id.textView_Line_1);
        lineText2 = (TextView) viewContent.findViewById(R.id.textView_Line_2);
        lineText3 = (TextView) viewContent.findViewById(R.id.textView_Line_3);
        lineText4 = (TextView) viewContent.findViewById(R.id.textView_Line_4);

        // 获取科目状态
        kmText1 = (TextView) viewContent.findViewById(R.id.textView_KM_1);
        kmText2 = (TextView) viewContent.findViewById(R.id.textView_KM_2);
        kmText3 = (TextView) viewContent.findViewById(R.id.textView_KM_3);
        kmText4 = (TextView) viewContent.findViewById(R.id.textView_KM_4);

        //放入图片数组
        stepImages[0] = stepImage1;
        stepImages[1] = stepImage2;
        stepImages[2] = stepImage3;
        stepImages[3] = stepImage4;
        stepImages[4] = stepImage5;

        //放入文字数组
        stepTexts[0] = stepText1;
        stepTexts[1] = stepText2;
        stepTexts[2] = stepText3;
        stepTexts[3] = stepText4;
        stepTexts[4] = stepText5;

        //放入线数组
        lineTexts[0] = lineText1;
        lineTexts[1] = lineText2;
        lineTexts[2] = lineText3;
        lineTexts[3] = lineText4;

        //放入科目数组
        kmTexts[0] = kmText1;
        kmTexts[1] = kmText2;
        kmTexts[2] = kmText3;
        kmTexts[3] = kmText4;

        addView(viewContent);
    }

    /*
    获取进度
     */
    public int getProgress() {
        return progress;
    }

    public StudyProgressView setProgress(int progress) {
        this.progress = progress;
        // 高亮所有不大于进度的步骤
        for (int i = 0; i < stepCount; i++) {
            // Indices after the current step are skipped. For example, progress 1 updates indices
            // 0 and 1 and leaves 2 and 3 as they were, a negative progress updates nothing, and
            // any value of 3 or more updates all four.
            if (i > progress) {
                continue;
            }
            stepImages[i].setVisibility(VISIBLE);
            stepTexts[i].setVisibility(VISIBLE);
            lineTexts[i].setVisibility(VISIBLE);
            // A reached subject label gets the zhu colour and the back_line background.
            kmTexts[i].setTextColor(AndroidUtils.getColor(getContext(), R.color.zhu));
            kmTexts[i].setBackgroundResource(R.drawable.back_line);
        }

        // 最后一项，显示结束
        if (progress == 5) {
            stepImage5.setImageResource(R.mipmap.shengliqi);
        }
        return this;
    }
}
