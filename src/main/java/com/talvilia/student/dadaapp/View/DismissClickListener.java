/*
 * Click listener that dismisses the MessageDialog it was built with; MessageDialog attaches one to
 * its cancel button.
 */
package com.talvilia.student.dadaapp.View;

import android.view.View;

/**
 * 关闭消息框按钮监听事件
 */

class DismissClickListener implements View.OnClickListener{
    final MessageDialog dialog;
    //绑定需要关闭的消息框
    DismissClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }
    //关闭消息框
    @Override
    public void onClick(View view) {
        this.dialog.dismiss();

    }
}
