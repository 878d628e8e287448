/*
 * Row view for one user comment, inflated from list_user_comment; bind copies a comment's avatar
 * URL, name, time string and text into it and returns this for chaining.
 */
package com.talvilia.student.dadaapp.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.UserComment;
import com.talvilia.student.dadaapp.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class UserCommentView extends LinearLayout {
    private SimpleDraweeView avatar;
    private TextView nameText;
    private TextView timeText;
    private TextView contentText;

    public UserCommentView(Context context) {
        super(context);
        initView();
    }

    public UserCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_user_comment, null, false);
        avatar = (SimpleDraweeView) view.findViewById(R.id.imageView_user);
        nameText = (TextView) view.findViewById(R.id.textView_user_name);
        timeText = (TextView) view.findViewById(R.id.textView_user_comment_time);
        contentText = (TextView) view.findViewById(R.id.textView_user_comment);
        addView(view);
    }

    public UserCommentView bind(UserComment comment) {
        // A null photo URL skips the image request, so a reused row keeps the previous comment's
        // avatar.
        if (comment.getStu_photo() != null) {
            // The 120x120 resize makes Fresco decode a downscaled avatar instead of the full
            // image.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(comment.getStu_photo()))
                    .setResizeOptions(new ResizeOptions(120, 120))
                    .build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(avatar.getController())
                    .setImageRequest(imageRequest)
                    .build();
            avatar.setController(controller);
        }
        nameText.setText(comment.getStu_name());
        // The time string is shown exactly as received, with no relative formatting such as other
        // views apply.
        timeText.setText(comment.getTime());
        contentText.setText(comment.getCom_text());
        return this;
    }
}
