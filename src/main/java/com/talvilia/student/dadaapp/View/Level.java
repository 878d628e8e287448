/*
 * Shows a rating as a horizontal row of star images: setLevel stores the value and rebuilds the
 * row with that many lit stars followed by unlit ones up to five. Each rebuild removes all
 * children first, so repeated calls do not stack stars. Every constructor ends in the
 * three-argument one, which draws five unlit stars for the initial level 0.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;

public class Level extends LinearLayout {
    private int level = 0;

    public Level(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshStars();
    }

    public Level(Context context) {
        this(context, null);
    }

    public Level(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void refreshStars(){
        this.removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        for(int i = 0;i < level;i++){
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Weight 1 on each star makes them share the row width equally, and FIT_XY stretches
            // each image to its share.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1
            ));
            imageView.setImageDrawable(AndroidUtils.getDrawable2(getContext(), R.mipmap.ic_star_on));
            this.addView(imageView);
        }
        // This starts at level, so a level above 5 gives that many lit stars and no unlit ones.
        for(int i = level;i < 5;i++){
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1
            ));
            imageView.setImageDrawable(AndroidUtils.getDrawable2(getContext(), R.mipmap.ic_star_off));
            this.addView(imageView);
        }
    }

    public int getLevel() {
        return level;
    }

    public Level setLevel(int level) {
        this.level = level;
        refreshStars();
        return this;
    }
}
