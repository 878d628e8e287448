/*
 * Shows a school summary card: the constructors build a vertical LinearLayout and inflate the
 * schoolinfo layout into it, keeping references to its photo, four text fields and arrow icon.
 * Callers then fill the card from one order entry with setOrderInfo and show or hide the arrow
 * with setNextVisible. Both setters return the view so the calls can be chained. They rely on
 * initView having run, which the constructor chain ensures.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.UserOrderInfo;
import com.talvilia.student.dadaapp.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SchoolInfoView extends LinearLayout {

    private SimpleDraweeView schoolPhoto;// 驾校头像
    private TextView schoolName;// 驾校名称
    private TextView bmTime;// 报名时间
    private TextView bmLevel;// 报名等级
    private TextView bmClass;// 报名分组
    private ImageView nextIcon;//右箭头

    public SchoolInfoView(Context context) {
        // Each constructor passes through to the three-argument one, so initView runs once
        // whichever constructor the framework or caller uses.
        this(context, null);
    }

    public SchoolInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * The content is inflated without a parent and then added as this layout's only child, so the
     * views below can be found before the content is attached.
     */
    public void initView(){

        //设置方向垂直
        setOrientation(VERTICAL);

        //设置整体布局参数
        setLayoutParams(new  LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        //加载布局
        View viewContent = LayoutInflater.from(getContext()).
                inflate(R.layout.schoolinfo, null, false);

        nextIcon= (ImageView) viewContent.findViewById(R.id.imageView_next);
        schoolPhoto = (SimpleDraweeView) viewContent.findViewById(R.id.school_photo);// 驾校头像
        schoolName= (TextView) viewContent.findViewById(R.id.textView_School_Name);// 驾校名称
        bmTime= (TextView) viewContent.findViewById(R.id.textView_BM_Time);// 报名时间
        bmLevel= (TextView) viewContent.findViewById(R.id.textView_BM_Level);// 报名等级
        bmClass= (TextView) viewContent.findViewById(R.id.textView_BM_Class);// 报名分组

         addView(viewContent);
    }

    public SchoolInfoView setOrderInfo(UserOrderInfo.ResDataEntity orderInfo){

        // The photo is replaced only when the order carries a photo URI; with null, whatever image
        // was shown before stays.
        if (orderInfo.getSch_photo()!=null){
            schoolPhoto.setImageURI(Uri.parse(orderInfo.getSch_photo()));
        }

        // The text fields are set on every call, so a null value from a getter leaves that field
        // empty.
        schoolName.setText(orderInfo.getOrd_school_name());// 驾校名称
        bmTime.setText(orderInfo.getOrd_ctime());// 报名时间
        bmLevel.setText(orderInfo.getOrd_driv_name());// 报名等级
        bmClass.setText(orderInfo.getOrd_class_name());// 报名分组

        return this;
    }


    public SchoolInfoView setNextVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden arrow gives up its space in the row.
        nextIcon.setVisibility(visible?VISIBLE:GONE);
        return this;
    }


}
