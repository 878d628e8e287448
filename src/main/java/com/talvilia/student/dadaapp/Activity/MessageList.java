/*
 * Shows a pull-to-refresh list of messages fetched from the server and opens the message that is
 * tapped. The activity owns the messages list, which MessageAdapter reads for binding and
 * counting. loadPage hands this activity to MessageListCallback, and MessageRefreshListener
 * receives it too. Each row view carries its entry as a tag, so one onClick handler can tell
 * web-content messages from tip messages and start the matching screen.
 */
package com.talvilia.student.dadaapp.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.MessageEntity;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.View.DividerItemDecoration;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.logging.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_message_list)
public class MessageList extends ToolbarActivity implements View.OnClickListener {

    @Override
    @TargetApi(23)
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息");
        // Pull-to-refresh goes to MessageRefreshListener; loading more on pull-up is switched off
        // two lines below.
        recyclerView.setRefreshLoadMoreListener(new MessageRefreshListener(this));
        adapter = new MessageAdapter();
        recyclerView.getPullRefreshRecyclerView().setPullLoadMoreEnable(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onClick (View v) {
        // The tag is set in onBindViewHolder, so it always matches the row's current entry even
        // after the view is recycled.
        MessageEntity.ResDataEntity messages = (MessageEntity.ResDataEntity)v.getTag();
        Intent intent = new Intent();
        intent.putExtra("title", messages.getIf_title());
        // equals is called on getIf_info_type(), so every entry must carry a non-null type.
        if (messages.getIf_info_type().equals("0")) {//0代表普通内容类型
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("url", AppConstants.BASE_URL + "/Api/Inform/getConByid/id/" + messages.getIf_id());
        }
        else if (messages.getIf_info_type().equals("1")) { //1代表提示信息类型
            intent.setClass(this, TieshiDetailsActivity.class);
            // This second "title" extra replaces the message title put above, so tip screens
            // receive the tip's own title.
            intent.putExtra("title", messages.getTip_title());
            intent.putExtra("url", messages.getTip_url());
            intent.putExtra("ticker", messages.getTip_content());
            intent.putExtra("photo", messages.getTip_photo());
        }
        startActivity(intent);
    }

    class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public MessageViewHolder createHolder (ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false);
            MessageViewHolder holder = new MessageViewHolder(view);
            // One listener, this activity, serves every row; a row is identified by its tag and
            // not by its position.
            view.setOnClickListener(MessageList.this);
            // The xUtils injection fills the holder's @ViewInject fields from the inflated view,
            // so titleView is set before any binding.
            x.view().inject(holder, view);
            return holder;
        }

        public void removeItem (int position) {
            // The entry is removed before notifyItemRemoved, so getItemCount already matches when
            // the animation runs. A position outside 0 to size-1 makes remove throw
            // IndexOutOfBoundsException.
            messages.remove(position);
            AppLog.e(messages.size());
            notifyItemRemoved(position);
        }

        @Override
        public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {
            MessageViewHolder viewHolder = (MessageViewHolder)holder;
            viewHolder.itemView.setTag(messages.get(position));
            viewHolder.titleView.setText(messages.get(position).getIf_title());
        }

        @Override
        public int getItemCount () {
            return messages.size();
        }

        public class MessageViewHolder extends RecyclerView.ViewHolder {
            @ViewInject(R.id.message_title) private TextView titleView;

            public MessageViewHolder (View itemView) {
                super(itemView);
            }
        }
    }

    @ViewInject(R.id.prrv) RefreshScrollRecyclerView recyclerView;
    List<MessageEntity.ResDataEntity> messages = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * Starts at 0 and is sent as the "page" parameter; nothing in this class changes it.
     */
    int pageIndex = 0;

    @Override
    protected void onResume () {
        super.onResume();
        // Loads only while the list is empty, so returning to the screen keeps the existing rows
        // instead of fetching again.
        if (messages.size() == 0) {
            loadPage();
        }
    }


    final void loadPage () {
        RequestParams params = new RequestParams(AppConstants.BASE_URL + "/Api/Inform/getInformList/num/20/page/");
        params.addBodyParameter("page", pageIndex + "");
        // The list is requested without a login as well; the user id, stu_id and device UUID are
        // added only when user info exists.
        if (GlobalData.newInstance().getUserInfo() != null) {
            params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
            params.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
            params.addBodyParameter("phone_code", GlobalData.getUUID());
        }
        x.http().get(params, new MessageListCallback(this));
    }

}
