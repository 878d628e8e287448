/*
 * Dialog built from view_dialog, with a message text, a cancel button and a confirm button. The
 * constructor inflates the layout and binds the views, so setDialogTitle and setEnsureListener can
 * be chained right after construction. The cancel button dismisses the dialog. The confirm button
 * does nothing until setEnsureListener gives it a listener.
 */
package com.talvilia.student.dadaapp.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;

/**
 * 信息对话框
 */

public class MessageDialog extends Dialog {

    /**
     * Default text shown in the message TextView until setDialogTitle replaces it.
     */
    private String dialogTitle="请设置标题";
    private TextView messageView;
    private Button cancelButton;
    private Button ensureButton;

    public MessageDialog(Context context) {
        // Theme 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * 初始化布局和控件
     */
    private void initView(){
        setContentView(R.layout.view_dialog);
        //消息
        messageView = ((TextView) findViewById(R.id.textView_Message));
        //取消
        cancelButton = ((Button) findViewById(R.id.button_cancel));
        //确认
        ensureButton=((Button) findViewById(R.id.button_ensure));
        //设置取消按钮监听事件
        cancelButton.setOnClickListener(new DismissClickListener(this));
        //设置标题
        messageView.setText(dialogTitle);
    }


    /**
     * 获取提示对话框的内容
     * @return 提示对话框的内容
     */
    public String getDialogTitle() {
        return dialogTitle;
    }

    /**
     * 设置提示对话框的内容
     * @param dialogTitle 提示对话框的内容
     */
    public MessageDialog setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
        this.messageView.setText(dialogTitle);
        return this;
    }

    /**
     * 为确认按钮绑定监听事件
     * @param listener 要绑定的事件
     */
    public MessageDialog setEnsureListener(View.OnClickListener listener){
        ensureButton.setOnClickListener(listener);
        return this;
    }

    /**
     * 使消息框消失
     */
    public void dismissDialog(){
        this.dismiss();
    }


}
