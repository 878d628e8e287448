/*
 * List-item view for one topic, inflated from view_topic. setUser stores a topic entity and fills
 * in the avatar, name, title, content, picture row, last-reply time and reply count from it.
 * Tapping the item opens TopicDetailsActivity with the stored entity as an extra, so setUser must
 * run first for that extra to carry a topic.
 */
package com.talvilia.student.dadaapp.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.TopicDetailsActivity;
import com.talvilia.student.dadaapp.Gson.HuatiEntity;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.CommonUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 话题列表项
 */
public class TopicView extends LinearLayout implements View.OnClickListener {
    /**
     * Set only by setUser; bindData reads it without a null check.
     */
    private HuatiEntity.ResDataEntity.UserEntity user;
    private SimpleDraweeView avatar;
    private TextView nameText;
    private TextView titleText;
    private TextView contentText;
    private LinearLayout picsContainer;
    private TextView lastReplyText;
    private TextView replyCountText;
    private String topicKey = "huati";

    public TopicView(Context context) {
        super(context);
        initView();
    }

    public TopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_topic, null, false);
        avatar = (SimpleDraweeView) view.findViewById(R.id.item_student_photo);
        nameText = (TextView) view.findViewById(R.id.item_student_name);
        titleText = (TextView) view.findViewById(R.id.item_topic_title);
        contentText = (TextView) view.findViewById(R.id.item_topic_content);
        picsContainer = (LinearLayout) view.findViewById(R.id.item_topic_pics);
        lastReplyText = (TextView) view.findViewById(R.id.item_topic_last_respond_time);
        replyCountText = (TextView) view.findViewById(R.id.item_topic_respond_num);
        // The listener sits on the inflated child, so taps on the inflated content reach onClick.
        view.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
        // The entity goes under the key held in topicKey, alongside a topic_type of 0.
        intent.putExtra(topicKey, user);
        intent.putExtra("topic_type", 0);
        getContext().startActivity(intent);
    }

    @SuppressLint("InflateParams")
    private void bindData() {
        // With no photo URL, the avatar keeps whatever controller it already had. setOldController
        // lets Fresco reuse the previous controller, and the 120x120 resize decodes a downscaled
        // image.
        if (user.getStu_photo() != null) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(user.getStu_photo()))
                    .setResizeOptions(new ResizeOptions(120, 120))
                    .build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(avatar.getController())
                    .setImageRequest(imageRequest)
                    .build();
            avatar.setController(controller);
        }

        nameText.setText(user.getStu_name());
        titleText.setText(user.getTop_title());
        contentText.setText(user.getTop_content());
        // Needs a non-null picture list; an empty list hides the whole row.
        if (user.getTop_pic().size() != 0) {
            // 如果有图片，显示图片
            picsContainer.setVisibility(VISIBLE);
            // Walks the existing child image views, not the URLs. With three children and two
            // URLs, index 2 throws and that slot turns INVISIBLE but keeps its space; URLs beyond
            // the child count are never shown.
            for (int i = 0; i < picsContainer.getChildCount(); i++) {
                SimpleDraweeView imageView = (SimpleDraweeView) picsContainer.getChildAt(i);
                try {
                    imageView.setImageURI(Uri.parse(user.getTop_pic().get(i)));
                    imageView.setVisibility(VISIBLE);
                } catch (IndexOutOfBoundsException e) {
                    imageView.setVisibility(INVISIBLE);
                }
            }
        } else
            picsContainer.setVisibility(GONE);
        // An empty time clears the label instead of being passed to formatRelativeTime with the
        // yyyy-MM-dd HH:mm:ss pattern.
        if (!user.getTop_time().equals("")) {
            lastReplyText.setText(String.format("最后回应:%s", CommonUtils.formatRelativeTime(user.getTop_time(), "yyyy-MM-dd HH:mm:ss")));
        } else {
            lastReplyText.setText("");
        }
        replyCountText.setText(String.format("%s条评论", user.getSum()));
    }

    public TopicView setUser(HuatiEntity.ResDataEntity.UserEntity user) {
        // The entity must be stored before bindData, which reads it; returns this for chaining.
        this.user = user;
        invalidate();
        bindData();
        return this;
    }
}
