/*
 * Shows one exam subject as a single RefreshScrollRecyclerView whose parts are an inflated header,
 * a list of video entries from Km23VideoAdapter, and a TestCircleOfFriends footer. The header
 * holds an ad image, two link rows and three skill rows. initViews connects every header row and
 * the ad image to onClick, fills default titles and times from string resources, and starts the ad
 * request. Pull-to-refresh and load-more build paged list URLs and pass the replies to callbacks
 * that receive this fragment. onClick reads the package-private fields adPhoto and info, and
 * onItemClick indexes infos, so taps depend on what has been stored there.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.KmVideoInfoActivity;
import com.talvilia.student.dadaapp.Activity.WebViewActivity;
import com.talvilia.student.dadaapp.Adapter.ItemClickListener;
import com.talvilia.student.dadaapp.Adapter.Km23VideoAdapter;
import com.talvilia.student.dadaapp.Gson.AdPhoto;
import com.talvilia.student.dadaapp.Gson.Km2_3Info;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.TestCircleOfFriends;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class Km2Fragment extends BaseFragment implements View.OnClickListener, ItemClickListener, PullRefreshRecyclerView.RefreshLoadMoreListener {

    private TextView titleView1, titleView2, titleView3;
    private TextView timeView1, timeView2, timeView3;
    private TestCircleOfFriends circleView;

    List<Km2_3Info.ResDataEntity.SkillEntity> skills = new ArrayList<>();
    /**
     * The same list object is given to Km23VideoAdapter in initViews and indexed by onItemClick,
     * so both work from one list.
     */
    List<Km2_3Info.ResDataEntity.InfoEntity> infos = new ArrayList<>();

    RefreshScrollRecyclerView recyclerView;

    Km23VideoAdapter adapter;

    SimpleDraweeView adView;
    /**
     * adPhoto and info are never assigned inside this class; they stay null until other code sets
     * them, and onClick returns early for every tap that needs them while they are null.
     */
    AdPhoto.ResDataEntity adPhoto;
    Km2_3Info info;

    /**
     * Neither page nor pageStep changes in this class, so with these defaults refresh always asks
     * for page 1 and load-more for page 1 + 1 = 2.
     */
    int page = 1, pageStep = 1;
    private int pageSize = 10;
    private String subject = "2";//科目id
    /**
     * Intent extra name under which onItemClick passes the tapped entry to KmVideoInfoActivity.
     */
    private String extraKey = "flag_kmVideoInfo";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The list view itself is the fragment's root. container must be non-null because its
        // context builds the view, and initViews later casts this same view back.
        return new RefreshScrollRecyclerView(container.getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The subject is pushed to the footer again on every resume; circleView is created in
        // initViews, which onViewCreated runs before onResume.
        circleView.setSubject(subject);
    }

    @SuppressLint("InflateParams")
    private void initViews(View view) {

        // The header is inflated without a parent, so it gets no parent-derived layout params; the
        // next line gives it full width and content height before it is added as a header.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_km2, null, false);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        adView = headerView.findViewById(R.id.imageView_Ad);

        LinearLayout km_kmxj = headerView.findViewById(R.id.view_km_kmxj);
        LinearLayout km_kfpp = headerView.findViewById(R.id.view_km_kfpp);

        LinearLayout km_jq_1 = headerView.findViewById(R.id.view_km_jq_1);
        LinearLayout km_jq_2 = headerView.findViewById(R.id.view_km_jq_2);
        LinearLayout km_jq_3 = headerView.findViewById(R.id.view_km_jq_3);

        titleView1 = headerView.findViewById(R.id.textView_title1);
        titleView2 = headerView.findViewById(R.id.textView_title2);
        titleView3 = headerView.findViewById(R.id.textView_title3);

        timeView1 = headerView.findViewById(R.id.textView_time1);
        timeView2 = headerView.findViewById(R.id.textView_time2);
        timeView3 = headerView.findViewById(R.id.textView_time3);

        km_kmxj.setOnClickListener(this);
        km_kfpp.setOnClickListener(this);

        km_jq_1.setOnClickListener(this);
        km_jq_2.setOnClickListener(this);
        km_jq_3.setOnClickListener(this);

        // Sets defaults from string resources; setTitleTexts and setTimeTexts can overwrite them
        // later.
        setTitles();

        adView.setOnClickListener(this);//ad点击

        // The ad request is asynchronous, and Km2PhotoCallback gets this fragment so the reply can
        // reach it.
        loadAdPhoto();

        circleView = new TestCircleOfFriends(getContext());
        circleView.setSubject(subject);

        adapter = new Km23VideoAdapter(infos);
        adapter.setOnItemClickListener(this);

        // The cast holds because onCreateView returns a RefreshScrollRecyclerView as the root
        // view.
        recyclerView = (RefreshScrollRecyclerView) view;

        // Each setter returns the view, so the calls chain; the header sits above the list items
        // and the circle view below them.
        recyclerView.setRefreshLoadMoreListener(this).setAdapter(adapter).addHeaderView(headerView).addFooterView(circleView);
        recyclerView.notifyDataChanged();

    }

    private void loadAdPhoto() {
        String url = AppUrls.EXAM_AD_PHOTO_URL;

        org.xutils.x.http().get(new org.xutils.http.RequestParams(url), new Km2PhotoCallback(this));
    }

    private void setTitles() {
        titleView1.setText(R.string.km2_title_1);
        titleView2.setText(R.string.km2_title_2);
        titleView3.setText(R.string.km2_title_3);

        timeView1.setText(R.string.km2_time_1);
        timeView2.setText(R.string.km2_time_2);
        timeView3.setText(R.string.km2_time_3);

    }

    /**
     * Package-private, so other classes in this package can replace the three default titles set
     * by setTitles.
     */
    final void setTitleTexts(String title_1, String title_2, String title_3) {
        titleView1.setText(title_1);
        titleView2.setText(title_2);
        titleView3.setText(title_3);
    }

    final void setTimeTexts(String time_1, String time_2, String time_3) {
        timeView1.setText(time_1);
        timeView2.setText(time_2);
        timeView3.setText(time_3);
    }

    private void loadInfoPage() {

        // With the defaults this builds EXAM_VIDEO_LIST_URL + "/page/1/num/10/subject/2".
        String url = AppUrls.EXAM_VIDEO_LIST_URL + "/page/" + page + "/num/" + pageSize + "/subject/" + subject;

        org.xutils.x.http().get(new org.xutils.http.RequestParams(url), new Km2InfoCallback(this));
    }

    private void loadNextInfoPage() {
        // Asks for the page after page (2 with defaults) without changing page itself, and sends
        // the reply to a different callback than refresh does.
        String url = AppUrls.EXAM_VIDEO_LIST_URL + "/page/" + (page + pageStep) + "/num/" + pageSize + "/subject/" + subject;

        org.xutils.x.http().get(new org.xutils.http.RequestParams(url), new Km2RefreshCallback(this));
    }

    @Override
    public void onItemClick(int position) {


        // Positions reported by the list count its header views, so the header count is
        // subtracted; with the one header added in initViews, position 1 maps to infos.get(0).
        Km2_3Info.ResDataEntity.InfoEntity entity = infos.get(position - recyclerView.getmHeaderViewList().size());

        Intent intent = new Intent(getActivity(), KmVideoInfoActivity.class);
        // This putExtra overload needs InfoEntity to be Serializable or Parcelable;
        // KmVideoInfoActivity reads it back under extraKey.
        intent.putExtra(extraKey, entity);
        getActivity().startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The intent is built before the switch, and every early return drops it without starting
        // anything.
        intent = new Intent(getActivity(), WebViewActivity.class);

        switch (v.getId()) {

            case R.id.imageView_Ad:
                // The ad opens only when a non-empty URL has been stored.
                if (adPhoto == null || adPhoto.getUrl() == null || adPhoto.getUrl().isEmpty()) {
                    return;
                }
                intent.putExtra("url", adPhoto.getUrl());
                intent.putExtra("title", "广告");
                getActivity().startActivity(intent);
                break;
            case R.id.view_km_kmxj:
                // The two link rows open info's kmxj or kfpp URL in WebViewActivity with a fixed
                // title, and only once info and that URL exist.
                if (info == null || info.getResData().getKmxj() == null) {
                    return;
                }
                intent.putExtra("url", info.getResData().getKmxj());
                intent.putExtra("title", "科目详解");
                getActivity().startActivity(intent);
                break;
            case R.id.view_km_kfpp:
                if (info == null || info.getResData().getKfpp() == null) {
                    return;
                }
                intent.putExtra("url", info.getResData().getKfpp());
                intent.putExtra("title", "扣分评判");
                getActivity().startActivity(intent);
                break;

            case R.id.view_km_jq_1:
                // Each skill row opens the skill at its own index, so row n needs at least n
                // skills; with two skills, rows 1 and 2 open and row 3 returns.
                if (info == null || info.getResData().getSkill() == null || info.getResData().getSkill().isEmpty()) {
                    return;
                }

                intent.putExtra("url", info.getResData().getSkill().get(0).getUrl());
                intent.putExtra("title", info.getResData().getSkill().get(0).getTitle());
                getActivity().startActivity(intent);
                break;

            case R.id.view_km_jq_2:
                if (info == null || info.getResData().getSkill() == null || info.getResData().getSkill().size() < 2) {
                    return;
                }
                intent.putExtra("url", info.getResData().getSkill().get(1).getUrl());
                intent.putExtra("title", info.getResData().getSkill().get(1).getTitle());
                getActivity().startActivity(intent);
                break;

            case R.id.view_km_jq_3:
                if (info == null || info.getResData().getSkill() == null || info.getResData().getSkill().size() < 3) {
                    return;
                }
                intent.putExtra("url", info.getResData().getSkill().get(2).getUrl());
                intent.putExtra("title", info.getResData().getSkill().get(2).getTitle());
                getActivity().startActivity(intent);
                break;

            default:

                break;
        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first page through loadInfoPage.
        loadInfoPage();
    }

    @Override
    public void onLoadMore() {
        loadNextInfoPage();
    }
}
