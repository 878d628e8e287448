/*
 * Click listener that closes the guarantee activity with a slide-right exit animation.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

/**
 * 完成点击监听
 */
class AssureFinishClickListener implements View.OnClickListener
{
    private final AssurePassThroughActivity activity;

    AssureFinishClickListener(AssurePassThroughActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
        // overridePendingTransition must follow finish() to replace the default exit transition.
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
