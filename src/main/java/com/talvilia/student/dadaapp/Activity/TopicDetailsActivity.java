/*
 * Shows one discussion topic with its replies and lets a logged-in user post a reply to it. The
 * intent's "topic_type" decides how the "huati" extra is read and which header layout is built,
 * and either header binder sets topicId, which every reply fetch and post sends. The header sits
 * at the top of a pull-to-refresh list. Load-more stays off until the first onRefresh. onRefresh
 * resets page to 1 and onLoadMore advances it; each then calls loadReplies, which passes the
 * refresh flag to its callback. Replies are fetched only through these two listener methods, and
 * the nested adapter styles each reply's text by the same topic type.
 */
package com.talvilia.student.dadaapp.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.HuatiEntity;
import com.talvilia.student.dadaapp.Gson.TopicHuiFuEntity;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.CommonUtils;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The xUtils ContentView annotation supplies the layout and fills the ViewInject fields. initViews
 * uses recyclerView, sendButton and replyEditText, so they must be injected before it runs.
 */
@ContentView(R.layout.activity_topic_details)
public class TopicDetailsActivity extends ToolbarActivity implements View.OnClickListener, PullRefreshRecyclerView.RefreshLoadMoreListener {
    @ViewInject(R.id.prrv)
    RefreshScrollRecyclerView recyclerView;
    /**
     * Assigned only by bindUserHeader, so it stays null for hot topics (topicType 1).
     */
    TextView commentCountView;
    /**
     * 0 means a user-posted topic and 1 a hot topic; any other value leaves headerView and topicId
     * unset.
     */
    private int topicType;

    @ViewInject(R.id.bt_huifu_fasong)
    private Button sendButton;
    @ViewInject(R.id.et_huifu_edittext)
    EditText replyEditText;

    private View headerView;

    /**
     * Filled by whichever header binder runs. It is sent as "topic_id" when fetching and as
     * "top_id" when posting.
     */
    private String topicId;

    /**
     * One-based reply page. onRefresh sets it back to 1, and onLoadMore increments it before
     * requesting, so the first load-more asks for page 2.
     */
    int page = 1;

    ReplyAdapter adapter;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which takes the user-topic path.
        topicType = getIntent().getIntExtra("topic_type", 0);
        initViews();
    }

    private void initViews() {
        if (topicType == 0) {
            HuatiEntity.ResDataEntity.UserEntity topic = getIntent().getParcelableExtra("huati");
            bindUserHeader(topic);
        } else if (topicType == 1) {
            HuatiEntity.ResDataEntity.HotEntity topic = getIntent().getParcelableExtra("huati");
            bindHotHeader(topic);
        }
        // The header binders above must run first, because they are what inflate headerView for
        // addHeaderView below.
        recyclerView.setRefreshLoadMoreListener(this);
        adapter = new ReplyAdapter();
        // Load-more starts disabled, so paging cannot begin before a refresh has loaded page 1;
        // onRefresh turns it on.
        recyclerView.getPullRefreshRecyclerView().setPullLoadMoreEnable(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addHeaderView(headerView);
        recyclerView.notifyDataChanged();

        sendButton.setOnClickListener(this);
    }

    private void loadReplies(final boolean isRefresh) {
        // The loading indicator is shown before the request starts; hiding it is left to the
        // callback.
        showLoading();
        RequestParams requestParams = new RequestParams(AppConstants.BASE_URL + ("/Api/Topic/getOneInfo/num/15"));
        requestParams.addBodyParameter("page", page + "");
        // topicId comes from the header bound in initViews, so this only carries a value after
        // that binding has run.
        requestParams.addBodyParameter("topic_id", topicId);
        x.http().get(requestParams, new TopicReplyCallback(this, isRefresh));
    }

    private void sendReply() {
        // The check uses trimmed text, so whitespace-only input is rejected, but the content sent
        // below is the untrimmed text.
        if (replyEditText.getText() != null && !replyEditText.getText().toString().trim().equals("")) {
            RequestParams params = new RequestParams(AppConstants.BASE_URL + "/Api/Topic/TopicRAdd");
            params.addBodyParameter("top_id", topicId);
            // The logged-in user's UID goes out twice, as "stu_id" and "uid". Only onClick calls
            // this, and only after its login check.
            params.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
            params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
            params.addBodyParameter("phone_code", GlobalData.getUUID());
            params.addBodyParameter("content", replyEditText.getText().toString());
            x.http().post(params, new TopicCommentCallback(this));
        } else {
            ToastUtils.showToast("留言不能为空.");
        }
    }

    /**
     * Builds the hot-topic header from the intent's HotEntity. The title is wrapped in '#' marks
     * and coloured with the "color" extra, and the visitor and participant counts get text
     * suffixes.
     */
    private void bindHotHeader(HuatiEntity.ResDataEntity.HotEntity topic) {
        topicId = topic.getTop_id();
        setTitle(topic.getTop_title());
        // Inflated with the list as parent but not attached, so its layout params fit the list;
        // addHeaderView attaches it later.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_major_topic_header, recyclerView, false);
        SimpleDraweeView photoView = (SimpleDraweeView) headerView.findViewById(R.id.header_major_topic_photo);
        TextView titleView = (TextView) headerView.findViewById(R.id.header_major_topic_title);
        TextView laifangView = (TextView) headerView.findViewById(R.id.tv_laifangrenshu);
        TextView canyuView = (TextView) headerView.findViewById(R.id.tv_canyurenshu);
        TextView timeView = (TextView) headerView.findViewById(R.id.header_major_topic_time);
        TextView contentView = (TextView) headerView.findViewById(R.id.header_major_topic_context);
        // The same "color" extra is read again in onBindViewHolder to colour the title prefix on
        // every reply.
        titleView.setTextColor(((ColorStateList) getIntent().getParcelableExtra("color")));
        titleView.setText("#" + topic.getTop_title() + "#");
        contentView.setText(topic.getTop_content());
        photoView.setImageURI(Uri.parse(topic.getTop_pic()));
        laifangView.setText(topic.getLfsum() + "人来访");
        canyuView.setText(topic.getCy_sum() + "人参与");
        timeView.setText(CommonUtils.formatRelativeTime(topic.getTop_time(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * A null topic leaves headerView, topicId and commentCountView unset. Otherwise it fills the
     * author photo, name, relative time, content and total reply count, and adds one image view
     * per picture URL.
     */
    private void bindUserHeader(HuatiEntity.ResDataEntity.UserEntity topic) {
        if (topic != null) {
            topicId = topic.getTop_id();
            setTitle(topic.getTop_title());
            headerView = LayoutInflater.from(this).inflate(R.layout.layout_topic_header, recyclerView, false);
            SimpleDraweeView photoView = (SimpleDraweeView) headerView.findViewById(R.id.header_student_photo);
            TextView nameView = (TextView) headerView.findViewById(R.id.header_student_name);
            TextView timeView = (TextView) headerView.findViewById(R.id.header_topic_time);
            commentCountView = (TextView) headerView.findViewById(R.id.header_topic_pinglunshu);
            TextView contentView = (TextView) headerView.findViewById(R.id.header_topic_context);
            LinearLayout picLayout = (LinearLayout) headerView.findViewById(R.id.header_topic_pics);
            photoView.setImageURI(Uri.parse(topic.getStu_photo()));
            nameView.setText(topic.getStu_name());
            timeView.setText(CommonUtils.formatRelativeTime(topic.getTop_time(), "yyyy-MM-dd HH:mm:ss"));
            contentView.setText(topic.getTop_content());
            commentCountView.setText("共计" + topic.getSum() + "条");
            // The raw count is kept in the tag next to the formatted "共计N条" text, so it can be
            // read back without parsing the label.
            commentCountView.setTag(topic.getSum());
            // One full-width image view per attached picture
            for (int i = 0; i < topic.getTop_pic().size(); i++) {
                SimpleDraweeView view = new SimpleDraweeView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Side margins of 29dp and a 12dp bottom gap; at a density of 2.0, dip2px(29)
                // gives 58 px.
                params.setMargins(DensityUtil.dip2px(29), 0, DensityUtil.dip2px(29), DensityUtil.dip2px(12));
                // The fixed 207dp height replaces the WRAP_CONTENT given above; at density 2.0
                // that is 414 px.
                params.height = DensityUtil.dip2px(207);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
                // The placeholder is focus-cropped while loading, and the loaded picture is
                // fit-centred inside the same fixed box.
                builder.setPlaceholderImage(getResources().getDrawable(R.mipmap.icon_empty), ScalingUtils.ScaleType.FOCUS_CROP);
                builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                view.setHierarchy(builder.build());
                view.setImageURI(Uri.parse(topic.getTop_pic().get(i)));
                view.setLayoutParams(params);
                picLayout.addView(view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Reply rows also use this listener, but only the send button's id does anything here.
        switch (v.getId()) {
            case R.id.bt_huifu_fasong:
                // A logged-out user gets a toast and the login screen. The typed text stays in the
                // field, and nothing is sent.
                if (GlobalData.newInstance().isLogin()) {
                    sendReply();
                } else {
                    ToastUtils.showToast("登录后回复");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Re-enables paging, which initViews had switched off, once the first refresh has been
        // requested.
        recyclerView.getPullRefreshRecyclerView().setPullLoadMoreEnable(true);
        page = 1;
        loadReplies(true);
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request, so the callback sees the new page number
        // through the refresh flag being false.
        page++;
        loadReplies(false);
    }

    /**
     * Holds the loaded replies in order. Rows come from one item layout whose fields are injected
     * by xUtils, and content is styled by the activity's topicType.
     */
    class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<TopicHuiFuEntity.ResDataEntity> items = new ArrayList<>();


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public void addItems(List<TopicHuiFuEntity.ResDataEntity> data) {
            // Appends without removing duplicates; a refresh that should replace the list has to
            // call clear first.
            items.addAll(data);
            // Every change refreshes the whole list through the RecyclerView's bookends adapter;
            // no per-item notification is sent.
            recyclerView.getBookends().notifyDataSetChanged();
        }

        public void clear() {
            items.clear();
            recyclerView.getBookends().notifyDataSetChanged();
        }

        public ReplyViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_topic_huifu_item, parent, false);
            // Item clicks reach the activity's onClick, whose switch ignores every id except the
            // send button's.
            itemView.setOnClickListener(TopicDetailsActivity.this);
            ReplyViewHolder itemHolder = new ReplyViewHolder(itemView);
            // Binds the holder's ViewInject fields from the inflated row; without it, every view
            // field in the holder stays null.
            x.view().inject(itemHolder, itemView);
            return itemHolder;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createItemHolder only makes ReplyViewHolder instances.
            ReplyViewHolder viewHolder = (ReplyViewHolder) holder;
            TopicHuiFuEntity.ResDataEntity item = items.get(position);
            viewHolder.photoView.setImageURI(Uri.parse(item.getStu_photo()));
            viewHolder.nameView.setText(item.getStu_name());
            viewHolder.timeView.setText(CommonUtils.formatRelativeTime(item.getTime(), "yyyy-MM-dd HH:mm:ss"));
            String text = item.getContent();
            SpannableString ss = null;
            // User topics show the reply text as is. Hot topics re-read "color" and "huati" from
            // the intent on each bind.
            if (topicType == 0) {
                ss = new SpannableString(text);
            } else if (topicType == 1) {
                // Hot topics prefix the reply with the topic title in the topic's colour
                ColorStateList colorStateList = getIntent().getParcelableExtra("color");
                HuatiEntity.ResDataEntity.HotEntity hotTopic = getIntent().getParcelableExtra("huati");
                ss = new SpannableString("#" + hotTopic.getTop_title() + "#  " + text);
                ForegroundColorSpan span = new ForegroundColorSpan(colorStateList.getDefaultColor());
                // The span runs from 0 through the last '#' in the combined string. For the title
                // "Exam" and reply "hi" the text is "#Exam#  hi", the last '#' is at 5, and
                // characters 0 to 5, "#Exam#", get the topic colour.
                ss.setSpan(span, 0, ss.toString().lastIndexOf("#") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.contentView.setText(ss);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ReplyViewHolder extends RecyclerView.ViewHolder {

            @ViewInject(R.id.item_student_huifu_photo)
            private SimpleDraweeView photoView;
            @ViewInject(R.id.item_student_huifu_name)
            private TextView nameView;
            @ViewInject(R.id.item_topic_huifu_time)
            private TextView timeView;
            @ViewInject(R.id.item_topic_huifu_pics)
            private LinearLayout picsLayout;
            @ViewInject(R.id.item_topic_huifu_context)
            private TextView contentView;

            public ReplyViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
