/*
 * Shows one teacher's details with a paged list of user comments, plus a footer button that sends
 * a request tied to the teacher and the logged-in student. The teacher arrives as a Parcelable
 * extra, and its id builds every request URL. The list view drives loading through
 * RefreshLoadMoreListener: refresh requests page `page`, and load-more requests page + pageOffset.
 * The xUtils callbacks receive the responses, and comments is the list handed to CommentAdapter.
 */
package com.talvilia.student.dadaapp.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talvilia.student.dadaapp.Adapter.CommentAdapter;
import com.talvilia.student.dadaapp.Gson.TeacherInfo;
import com.talvilia.student.dadaapp.Gson.UserComment;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.TeacherInfoViewFK;
import com.talvilia.student.dadaapp.View.TitleToolBar;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class TeacherInfoActivity extends BaseActivity implements View.OnClickListener, PullRefreshRecyclerView.RefreshLoadMoreListener {
    private TeacherInfo teacher;

    RefreshScrollRecyclerView commentList;
    CommentAdapter commentAdapter;
    //用于提取上个页面传过来获取的对象
    private String extraKey = "flag_SchoolTeacherInfo";

    List<UserComment> comments = new ArrayList<>();
    int page = 1;
    /**
     * Added to page only for load-more requests. Nothing in this class changes it, so with page 1
     * the next-page request asks for page 2.
     */
    int pageOffset = 1;
    /**
     * Sent as the num segment of both comment requests.
     */
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);
        initViews();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        // The extra must be present, since its name and id are read right away and in every
        // request.
        teacher = getIntent().getParcelableExtra(extraKey);

        TitleToolBar bar = (TitleToolBar) findViewById(R.id.actionBar);
        bar.setTitleText(teacher.getTea_name());

        setSupportActionBar(bar);
        bar.setNavigationOnClickListener(new TeacherInfoBackListener(this));

        // Header and footer are inflated with a null parent, so their XML layout params are
        // dropped and replaced below.
        View header = LayoutInflater.from(this).inflate(R.layout.header_teacher_info, null, false);
        View foot = LayoutInflater.from(this).inflate(R.layout.footview_teacher_info, null, false);

        //将两个View都设置为MATCH_PARENT
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(lp);
        foot.setLayoutParams(lp);

        TeacherInfoViewFK userHeader = (TeacherInfoViewFK) header.findViewById(R.id.view_teacher_info);
        // Clicks on the header info view are turned off, so it only displays the teacher.
        userHeader.setClickEnabled(false).setTeacherInfo(teacher);

        Button button = (Button) foot.findViewById(R.id.button_comment);
        button.setOnClickListener(this);

        commentAdapter = new CommentAdapter(comments);

        commentList = (RefreshScrollRecyclerView) findViewById(R.id.teacher_info);

        // The builder-style calls return the list view, so the adapter, header, footer and
        // listener are attached in one chain.
        commentList.setAdapter(commentAdapter)
                .addHeaderView(header)
                .addFooterView(foot)
                .setRefreshLoadMoreListener(this);
        commentList.notifyDataChanged();
    }


    private void loadComments() {
        // With id 7, page 1 and pageSize 15, the path appended to the base URL is
        // /tea_id/7/page/1/num/15.
        x.http().get(new RequestParams(AppUrls.TEACHER_INFO_URL + "/tea_id/" + teacher.getCla_tea_id() + "/page/" + page + "/num/" + pageSize), new TeacherCommentCallback(this));
    }


    private void loadMoreComments() {
        // With the field values as set here, the same teacher gives /tea_id/7/page/2/num/15.
        x.http().get(new RequestParams(AppUrls.TEACHER_INFO_URL + "/tea_id/" + teacher.getCla_tea_id() + "/page/" + (page + pageOffset) + "/num/" + pageSize), new TeacherCommentLoadMoreCallback(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_comment:
                checkCommentPermission();
                break;
        }
    }

    private void checkCommentPermission() {

        // Requires GlobalData to hold user info, because the student id is read from it for the
        // request.
        x.http().get(new RequestParams(AppUrls.TEACHER_INTENTION_ADD_URL + "/tea_id/" + teacher.getCla_tea_id() + "/stu_id/" + GlobalData.newInstance().getUserInfo().getStu_id()), new TeacherAddIntentCallback(this));

    }


    @Override
    public void onRefresh() {
        loadComments();
    }

    @Override
    public void onLoadMore() {
        loadMoreComments();
    }
}
