/*
 * Centred vertical block that shows an avatar above a name, inflated from view_user; setAvatar and
 * setName each return this so they can be chained after construction.
 */
package com.talvilia.student.dadaapp.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class UserInfo extends LinearLayout {
    private SimpleDraweeView avatar;
    private TextView nameText;

    public UserInfo(Context context) {
        // Delegates with null attributes so both constructors run the same initView.
        this(context, null);
    }

    public UserInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflated without a parent, so the layout root's layout_ attributes are not applied when
        // addView attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_user, null, false);
        avatar = (SimpleDraweeView) view.findViewById(R.id.userInfo);
        nameText = (TextView) view.findViewById(R.id.userName);
        addView(view);
    }

    public UserInfo setAvatar(@NonNull String url) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(120, 120))
                .build();
        // Handing over the old controller lets Fresco reuse it when the avatar is set again.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(avatar.getController())
                .setImageRequest(imageRequest)
                .build();
        avatar.setController(controller);
        return this;
    }

    public UserInfo setName(String name) {
        nameText.setText(name);
        return this;
    }
}
