/*
 * A VideoView that takes the whole size its parent offers instead of keeping the video's aspect
 * ratio.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    private int width;
    private int height;


    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs){
        super(context, attrs);
    }


    /**
     * getDefaultSize returns the spec size for EXACTLY and AT_MOST, and the current measured size
     * only for UNSPECIFIED.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //修改为需要的宽高值
        int width = getDefaultSize(getMeasuredWidth(), widthMeasureSpec);
        int height = getDefaultSize(getMeasuredHeight(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setWidthandHeight(int width, int height){
        this.width = width;
        this.height = height;
    }


}
