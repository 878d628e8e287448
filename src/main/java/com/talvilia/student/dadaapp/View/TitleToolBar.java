/*
 * Toolbar that hides its built-in title and shows a centred white 18sp TextView instead, with a
 * back-chevron navigation icon; setTitleText and getTitle both act on that TextView.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;

public class TitleToolBar extends Toolbar {
    /**
     * Field initialisers run after the Toolbar constructor, so getContext() already returns the
     * context here.
     */
    private TextView titleView = new TextView(getContext());

    public TitleToolBar(Context context) {
        super(context);
        initViews();
    }

    public TitleToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        android.support.v7.widget.Toolbar.LayoutParams params = new android.support.v7.widget.Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        titleView.setLayoutParams(params);
        titleView.setText("请设置标题");
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        addView(titleView);
        // Clearing the built-in title keeps it from drawing beside the centred text.
        setTitle("");
        setNavigationIcon(R.mipmap.ic_chevron_left);
    }

    @Override
    public String getTitle() {
        return titleView.getText().toString();
    }

    public TitleToolBar setTitleText(String text) {
        titleView.setText(text);
        return this;
    }
}
