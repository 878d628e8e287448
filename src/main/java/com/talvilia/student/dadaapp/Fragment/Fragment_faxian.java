/*
 * Displays a two-tab discovery screen: a list of tips and a list of topics, where the topic list
 * carries a header of four hot-topic labels. onViewCreated wires the tab group, builds the header
 * and then the two lists, and a radio-group listener toggles which list and action-bar icon are
 * visible. loadTips and loadTopics each request one page, using the shared tieshiPage and
 * topicPage counters, and hand the response to a callback object that receives this fragment and
 * the refresh flag. Each adapter owns its own item list and signals changes through its list's
 * bookends adapter. Every row click and hot-label click reaches the single onClick, which reads
 * the view's id and tag to pick a detail activity.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Activity.LoginActivity;
import com.talvilia.student.dadaapp.Activity.ReleaseTopicActivity;
import com.talvilia.student.dadaapp.Activity.TieshiDetailsActivity;
import com.talvilia.student.dadaapp.Activity.TopicDetailsActivity;
import com.talvilia.student.dadaapp.Adapter.SpacingItemDecoration;
import com.talvilia.student.dadaapp.Gson.HuatiEntity;
import com.talvilia.student.dadaapp.Gson.TieshiEntity;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.CommonUtils;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.NetworkUtils;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.TopicView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发现模块. 包括贴示列表和话题列表
 */



@ContentView(R.layout.fragment_faxian)
public class Fragment_faxian  extends BaseFragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
    @ViewInject(R.id.tieshi_list)
    RefreshScrollRecyclerView tieshiList;

    @ViewInject(R.id.prrv)
    RefreshScrollRecyclerView topicList;

    @ViewInject(R.id.jiaokaonaxieshi_layout)
    private LinearLayout topicLayout;

    /**
     * Created in setupLists. onCheckedChanged notifies both adapters on every tab switch.
     */
    TieshiAdapter tieshiAdapter;
    TopicAdapter topicAdapter;
    private View headerView;
    private RadioGroup tabGroup;
    private ImageView menuIcon;
    private TextView topicView1;
    private TextView topicView2;
    private TextView topicView3;
    private TextView topicView4;
    /**
     * One-based page counters. onResume resets a list only while its counter is 1. An offline
     * non-refresh load decrements the counter, for example from 2 to 1.
     */
    int tieshiPage=1;
    int topicPage=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initHeader must run before setupLists, because setupLists passes
        // headerView to addHeaderView and would otherwise pass null.
        initViews(view);
        initHeader();
        setupLists();
    }

    private void initViews(View view) {
        tabGroup = (RadioGroup) view.findViewById(R.id.faxian_tab);
        tabGroup.setVisibility(View.VISIBLE);
        menuIcon = (ImageView) view.findViewById(R.id.actionbar_Menu);
        menuIcon.setImageResource(R.mipmap.fatie);
        // The listener is registered here, and onCheckedChanged relies on the adapters, lists and
        // menuIcon all existing by the time the user switches tabs.
        tabGroup.setOnCheckedChangeListener(this);
    }

    private void setupLists() {
        tieshiAdapter = new TieshiAdapter();
        tieshiList.setVisibility(View.VISIBLE);
        tieshiList.setAdapter(tieshiAdapter);
        // Only the refresh/load-more listener is attached; load-more is switched off on both
        // lists.
        tieshiList.getPullRefreshRecyclerView().setPullLoadMoreEnable(false);
        tieshiList.setRefreshLoadMoreListener(new FaxianRefreshListener(this));
        tieshiList.notifyDataChanged();

        topicAdapter = new TopicAdapter();

        // The topic list starts hidden, so the tips tab is what shows first.
        topicList.setVisibility(View.GONE);
        topicList.getPullRefreshRecyclerView().setPullLoadMoreEnable(false);
        topicList.addItemDecoration(new SpacingItemDecoration(2));
        topicList.setRefreshLoadMoreListener(new FaxianTopicRefreshListener(this));
        topicList.setAdapter(topicAdapter);
        topicList.addHeaderView(headerView);
    }

    public void initHeader() {
        // Header view
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_topic_list_header, topicList, false);
        topicView1 = (TextView) headerView.findViewById(R.id.tv_topic1);
        topicView2 = (TextView) headerView.findViewById(R.id.tv_topic2);
        topicView3 = (TextView) headerView.findViewById(R.id.tv_topic3);
        topicView4 = (TextView) headerView.findViewById(R.id.tv_topic4);

    }


    @Override
    public void onResume() {
        super.onResume();

        // The guard lets only a fragment visible to the user reset its lists. Because
        // setUserVisibleHint calls this method, a visibility change also triggers the reset.
        if (getUserVisibleHint()) {
            // The null checks matter because setUserVisibleHint can be called before the view
            // exists and the injected lists are set. A list is reset only while still on its first
            // page; if its counter is 2, it is left untouched.
            if (topicList != null&&topicPage==1) {
                topicList.setState(0);
                topicList.notifyDataChanged();
            }
            if (tieshiList != null&&tieshiPage==1) {
                tieshiList.setState(0);
                tieshiList.notifyDataChanged();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The resume logic runs on every visibility change, including a change to hidden, where
        // the getUserVisibleHint guard skips the list reset. super.onResume also runs again each
        // time.
        onResume();
    }

    /**
     * 获取贴示数据
     */
    void loadTips(final boolean refresh) {

        // When offline, the method rolls back the page counter only for a non-refresh load, puts
        // the list into state -2, shows a toast, and returns before showLoading, so no loading
        // indicator appears.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            AppLog.logError("没有网络");
            if (!refresh) tieshiPage--;
            tieshiList.setState(-2);
            ToastUtils.showToast("没有网络");
            return;
        }
        showLoading();
        // The page size of 15 is fixed in the URL path. The page number is sent as a parameter
        // taken from tieshiPage.
        RequestParams params = new RequestParams(AppConstants.BASE_URL+"/Api/Tips/getList/num/15");
        params.addBodyParameter("page",tieshiPage+"");
        x.http().get(params, new FaxianTieshiCallback(this, refresh));
    }

    /**
     * 获取话题数据
     */
    void loadTopics(final boolean refresh) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            AppLog.logError("没有网络");
            if (!refresh) topicPage--;
            topicList.setState(-2);
            ToastUtils.showToast("没有网络");
            return;
        }
        showLoading();
        RequestParams params = new RequestParams(AppConstants.BASE_URL+"/Api/Topic/getList/num/15");
        params.addBodyParameter("page",topicPage+"");
        // The topic request sets a cache max age of 0 and is logged; the tips request does
        // neither.
        params.setCacheMaxAge(0L);
        CommonUtils.logRequest(params);
        x.http().get(params, new FaxianHuatiCallback(this,refresh));

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The branch tests the group's checked id rather than the checkedId argument. Any id other
        // than the tips button selects the topics branch.
        RadioButton tieshiTab = (RadioButton) group.findViewById(R.id.dadaxxiaotieshi);
        RadioButton topicTab = (RadioButton) group.findViewById(R.id.rb_jknxs);
        if (group.getCheckedRadioButtonId() == R.id.dadaxxiaotieshi) {
            tieshiList.setVisibility(View.VISIBLE);
            topicLayout.setVisibility(View.GONE);
            menuIcon.setVisibility(View.GONE);
            topicList.setVisibility(View.GONE);
            tieshiTab.setTextColor(getResources().getColor(R.color.actionbar_color));
            topicTab.setTextColor(AndroidUtils.getColor(getActivity(), R.color.White));

        } else {
            tieshiList.setVisibility(View.GONE);
            topicLayout.setVisibility(View.VISIBLE);
            menuIcon.setVisibility(View.VISIBLE);
            // The menu click listener is registered again on each switch to topics, replacing the
            // same listener. The icon is hidden on the tips tab.
            menuIcon.setOnClickListener(this);
            topicList.setVisibility(View.VISIBLE);
            tieshiTab.setTextColor(AndroidUtils.getColor(getActivity(), R.color.White));
            topicTab.setTextColor(getResources().getColor(R.color.actionbar_color));

        }
        topicAdapter.notifyDataSetChanged();
        tieshiAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // intent stays null unless a case builds it. The login branch starts LoginActivity
        // directly and leaves intent null, so the final check launches nothing more.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tieshi_item:
                intent = new Intent(getActivity(), TieshiDetailsActivity.class);
                // The tag is the entity set in TieshiAdapter.onBindViewHolder. Its title, url,
                // ticker and photo are passed as extras.
                TieshiEntity.ResDataEntity tieshiItem = (TieshiEntity.ResDataEntity) v.getTag();
                intent.putExtra("title",tieshiItem.getTip_title());
                intent.putExtra("url",tieshiItem.getTip_url());
                intent.putExtra("ticker",tieshiItem.getTip_ticker());
                intent.putExtra("photo",tieshiItem.getTip_photo());

                break;
            case R.id.jiaokaonaxieshi_item:
                intent = new Intent(getActivity(), TopicDetailsActivity.class);
                // A topic row's tag is the UserEntity set in TopicAdapter.onBindViewHolder.
                // topic_type is 0 here and 1 for hot labels.
                HuatiEntity.ResDataEntity.UserEntity mUser = (HuatiEntity.ResDataEntity.UserEntity) v.getTag();
                intent.putExtra("huati", mUser);
                intent.putExtra("topic_type",0);

                break;
            case R.id.tv_topic1:
            case R.id.tv_topic2:
            case R.id.tv_topic3:
            case R.id.tv_topic4:
                intent = new Intent(getActivity(), TopicDetailsActivity.class);
                // A hot label's tag is the HotEntity set by showHotTopics. The label's
                // ColorStateList is passed along as the color extra.
                HuatiEntity.ResDataEntity.HotEntity hotItem = (HuatiEntity.ResDataEntity.HotEntity) v.getTag();
                intent.putExtra("huati", hotItem);
                intent.putExtra("color", ((TextView) v).getTextColors());
                intent.putExtra("topic_type",1);
                break;
            case R.id.actionbar_Menu:
                if (GlobalData.newInstance().isLogin()) {
                    // 进入「发布话题」
                    intent = new Intent(getActivity(), ReleaseTopicActivity.class);
                } else {
                    // 进入「登录」
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

        }
        if (intent != null){
            startActivity(intent);
        }
    }


    /**
     * hotItemList must hold at most four entries, one per label, in order. With fewer entries, the
     * remaining labels keep their earlier text, tag and listener. The local topicList shadows the
     * RecyclerView field of the same name.
     */
    public void showHotTopics(final List<HuatiEntity.ResDataEntity.HotEntity> hotItemList) {
        List<TextView> topicList = new ArrayList<>();
        topicList.add(topicView1);
        topicList.add(topicView2);
        topicList.add(topicView3);
        topicList.add(topicView4);
        for (int i = 0; i < hotItemList.size(); i++) {
            // A title "abc" is displayed as "#abc#".
            topicList.get(i).setText("#" + hotItemList.get(i).getTop_title() + "#");
            topicList.get(i).setTag(hotItemList.get(i));
            topicList.get(i).setOnClickListener(this);
        }
    }

    /**
     * Holds the tips shown in tieshiList. The list changes only through addTieshis and
     * clearTieshis, which notify tieshiList's bookends adapter rather than this adapter.
     */
    public class TieshiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<TieshiEntity.ResDataEntity> tieshiItems = new ArrayList<>();
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTieshiViewHolder(parent,viewType);
        }

        public TieshiViewHolder createTieshiViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_dadatieshi_item,parent,false);
            TieshiViewHolder tieshiViewHolder = new TieshiViewHolder(view);
            // Each row's clicks go to the fragment's onClick, which matches the row by
            // R.id.tieshi_item and reads the tag set at bind time.
            view.setOnClickListener(Fragment_faxian.this);
            // Fills the holder's @ViewInject fields from the inflated row.
            x.view().inject(tieshiViewHolder,view);
            return tieshiViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TieshiViewHolder tieshiViewHolder = (TieshiViewHolder) holder;
            TieshiEntity.ResDataEntity tieshiItem = tieshiItems.get(position);
            tieshiViewHolder.itemView.setTag(tieshiItem);
            tieshiViewHolder.titleView.setText(tieshiItem.getTip_title());
            // The tip time is formatted as a relative time, with null as the second argument.
            tieshiViewHolder.timeView.setText(CommonUtils.formatRelativeTime(tieshiItem.getTip_time(), null));
            tieshiViewHolder.tagView.setText(tieshiItem.getTip_ticker());
            // Uri.parse throws a NullPointerException on null, so each tip needs a non-null photo
            // string.
            tieshiViewHolder.coverView.setImageURI(Uri.parse(tieshiItem.getTip_photo()));

        }

        @Override
        public int getItemCount() {
            return tieshiItems.size();
        }

        public class TieshiViewHolder extends RecyclerView.ViewHolder {

            @ViewInject(R.id.item_driving_iv)
            private SimpleDraweeView coverView;

            @ViewInject(R.id.item_tieshi_title)
            private TextView titleView;

            @ViewInject(R.id.item_tieshi_time)
            private TextView timeView;

            @ViewInject(R.id.item_tieshi_te)
            private TextView tagView;

            public TieshiViewHolder(View v) {
                super(v);
            }

        }

        /**
         * New items are appended after existing ones, so successive pages keep their order; a
         * refresh has to call clearTieshis first for the list to start over.
         */
        public void addTieshis(List<TieshiEntity.ResDataEntity> newTieshis) {
            tieshiItems.addAll(newTieshis);
            tieshiList.getBookends().notifyDataSetChanged();

        }



        public void clearTieshis() {
            tieshiItems.clear();
            tieshiList.getBookends().notifyDataSetChanged();
        }

    }

    /**
     * Holds the topic entries shown under the header in topicList, and mirrors TieshiAdapter's add
     * and clear pattern.
     */
    public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<HuatiEntity.ResDataEntity.UserEntity> topicUsers = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTopicViewHolder(parent,viewType);
        }

        public TopicViewHolder createTopicViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_jiakaonaxieshi_item,parent,false);
            TopicViewHolder topicViewHolder = new TopicViewHolder(view);
            // Row clicks reach onClick, which matches them by R.id.jiaokaonaxieshi_item.
            view.setOnClickListener(Fragment_faxian.this);
            x.view().inject(topicViewHolder,view);
            return topicViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TopicViewHolder tieshiViewHolder = (TopicViewHolder) holder;
            HuatiEntity.ResDataEntity.UserEntity topicUser = topicUsers.get(position);
            tieshiViewHolder.itemView.setTag(topicUser);
            // TopicView renders the whole entry from the UserEntity. The same entity is stored as
            // the row tag for onClick.
            tieshiViewHolder.topicView.setUser(topicUser);


        }
        @Override
        public int getItemCount() {
            return topicUsers.size();
        }

        public class TopicViewHolder extends RecyclerView.ViewHolder {

            @ViewInject(R.id.topic)
            private TopicView topicView;

            public TopicViewHolder(View v) {
                super(v);
            }

        }
        /**
         * Empties the topic entries and notifies topicList's bookends adapter, which also wraps
         * the header.
         */
        public void clearTopics() {
            topicUsers.clear();
            topicList.getBookends().notifyDataSetChanged();

        }

        /**
         * Appends a page of topics after the current ones; duplicates are not filtered out.
         */
        public void addTopics(List<HuatiEntity.ResDataEntity.UserEntity> topics) {
            topicUsers.addAll(topics);
            topicList.getBookends().notifyDataSetChanged();

        }
    }
}
