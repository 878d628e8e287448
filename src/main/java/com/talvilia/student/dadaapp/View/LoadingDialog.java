package com.talvilia.student.dadaapp.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;

/**
 * 等待进程对话框
 */

public class LoadingDialog extends Dialog {
    private Context context = null;
    /**
     * One dialog shared by the whole process, rebuilt whenever createInstance is called
     * with a different context.
     */
    private static LoadingDialog instance=null;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    /**
     * 获取对话框
     * @param context 父窗口
     * @return 对话框
     */
    public static LoadingDialog createInstance(Context context){
        // Later calls with the same context return the existing dialog.
        if(instance==null || instance.context!=context){
            instance=new LoadingDialog(context, R.style.CustomProgressDialog);
            instance.setContentView(R.layout.loading_dialog);
            instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Every dialog animates the shared instance's image. With no instance built yet, it
        // returns without animating.
        if (instance == null) {
            return;
        }
        //开启动画
        ImageView loadingImageView = (ImageView) instance.findViewById(R.id.loadingImageView);
        // The loading image's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getBackground();
        animationDrawable.start();
    }
    public LoadingDialog setLoadingText(String strTitle){
        return instance;
    }

    /**
     * 设置显示信息
     * @param strMessage 需要显示的信息
     * @return 对话框
     */
    public LoadingDialog setLoadingMessage(String strMessage){

        // Writes to the shared instance; a layout without this text view leaves the message
        // unchanged and raises no error.
        TextView tvMsg = (TextView)instance.findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null){
            tvMsg.setText(strMessage);
        }

        return instance;
    }
}
