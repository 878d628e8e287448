/*
 * Shows the student's driving school screen: a header with school info, study progress, a comment
 * button and two subject tabs sits above a pull-to-refresh list whose adapter is built on the
 * topics list. The list's refresh and load-more events arrive through onRefresh and onLoadMore. A
 * refresh fetches the order info until a subject tab is pressed, and fetches the booking list for
 * the chosen subject after that. Every request goes through xUtils with the student id from
 * GlobalData. Each response goes to a callback object that is handed this fragment.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talvilia.student.dadaapp.Activity.OrderUserCommentActivity;
import com.talvilia.student.dadaapp.Activity.SchoolTeacherActivity;
import com.talvilia.student.dadaapp.Adapter.OrderClassAdapter;
import com.talvilia.student.dadaapp.Gson.UserBookingList;
import com.talvilia.student.dadaapp.Gson.UserOrderInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.SchoolInfoView;
import com.talvilia.student.dadaapp.View.StudyProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的驾校
 */
public class MySchoolFragment extends BaseFragment implements View.OnClickListener, PullRefreshRecyclerView.RefreshLoadMoreListener {

    SchoolInfoView schoolInfoView;
    StudyProgressView studyProgressView;
    private Button subjectTwoButton, subjectThreeButton;
    RefreshScrollRecyclerView recyclerView;
    OrderClassAdapter adapter;
    /**
     * openCommentPage reads this only when it and its resData are non-null, so the comment page
     * can open without school extras before it is filled.
     */
    UserOrderInfo orderInfo;
    List<UserBookingList.ResDataEntity.TopicsEntity> topics = new ArrayList<>();
    List<UserBookingList.ResDataEntity.TopicsEntity> loadedTopics = new ArrayList<>();
    int subject = 2; // 2代表科二 3代表科三
    /**
     * Page number and page size go into booking list requests; loadMoreTopics asks for page +
     * pageIncrement without changing either field.
     */
    int page = 1;
    int pageIncrement = 1;
    private int pageSize = 10;
    /**
     * Makes onRefresh reload the booking list instead of the school info; this class only
     * sets it to true.
     */
    boolean subjectSwitched;
    /**
     * Intent extra keys under which openCommentPage passes the page type, school id and school
     * name.
     */
    private String typeExtraKey = "flag_Type";
    private String schoolIdExtraKey = "flag_Sch_Id";
    private String schoolNameExtraKey = "flag_School_Name";

    public MySchoolFragment() {
        super.setTitle("我的驾校");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_school, container, false);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // add header
        LinearLayout header = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_myschoolheader, null, false);
        // Inflating with a null parent leaves the root without layout params, so match-parent
        // width and wrap-content height are set by hand before the header goes into the list.
        header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Views
        schoolInfoView = (SchoolInfoView) header.findViewById(R.id.schoolInfo);
        studyProgressView = (StudyProgressView) header.findViewById(R.id.view_xxjd);
        Button commentButton = (Button) header.findViewById(R.id.button_comment);
        subjectTwoButton = (Button) header.findViewById(R.id.button_1);
        subjectThreeButton = (Button) header.findViewById(R.id.button_2);

        schoolInfoView.setNextVisible(true);
        // All four header views share onClick, which tells them apart by view id.
        schoolInfoView.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        subjectTwoButton.setOnClickListener(this);
        subjectThreeButton.setOnClickListener(this);
        adapter = new OrderClassAdapter(topics);
        recyclerView = (RefreshScrollRecyclerView) view.findViewById(R.id.list_info);
        recyclerView.setRefreshLoadMoreListener(this).setAdapter(adapter).addHeaderView(header);
        recyclerView.notifyDataChanged();
    }

    /**
     * 加载驾校信息
     */
    private void loadSchoolInfo() {
        // The URL is the order-info base plus /uid/ and the student id, so for id 42 it ends in
        // /uid/42. GetUserInfo must be non-null here. The xUtils call returns at once, and
        // UserOrderCallback receives the response.
        org.xutils.x.http().get(new org.xutils.http.RequestParams(AppUrls.USER_ORDER_INFO_URL + "/uid/"
                + GlobalData.newInstance().getUserInfo().getStu_id()), new UserOrderCallback(this));
    }

    /**
     * 加载子列表
     */
    final void loadTopics() {
        // Path segments carry the student id, the current subject, page and pageSize. With subject
        // 3, page 1 and the default size of 10, it ends in /subject/3/page/1/num/10.
        org.xutils.x.http().get(new org.xutils.http.RequestParams(AppUrls.USER_BOOKING_URL + "/uid/"
                + GlobalData.newInstance().getUserInfo().getStu_id() + "/subject/" + subject + "/page/" + page + "/num/" + pageSize), new BookingListCallback(this));
    }

    /**
     * 加载更多
     */
    private void loadMoreTopics() {
        // Same URL as loadTopics but with page + pageIncrement as the page, so page 1 with
        // increment 1 requests page 2. The response goes to BookingListAppendCallback instead.
        org.xutils.x.http().get(new org.xutils.http.RequestParams(AppUrls.USER_BOOKING_URL + "/uid/"
                + GlobalData.newInstance().getUserInfo().getStu_id() + "/subject/" + subject + "/page/" + (page + pageIncrement) + "/num/" + pageSize), new BookingListAppendCallback(this));
    }

    @Override
    public void onClick(View view) {
        // button_1 is the subject two tab and button_2 the subject three tab. Each swaps the
        // selected and unselected colours and backgrounds between the two, stores the subject
        // number and sets subjectSwitched so that later refreshes load bookings.
        switch (view.getId()) {
            case R.id.button_comment:
                openCommentPage();
                break;
            case R.id.button_2:
                subjectTwoButton.setTextColor(AndroidUtils.getColor(getContext(), R.color.zhu));
                subjectTwoButton.setBackgroundResource(R.drawable.back_button_fk_no_select);
                subjectThreeButton.setTextColor(AndroidUtils.getColor(getActivity(), R.color.White));
                subjectThreeButton.setBackgroundResource(R.drawable.back_button_fk_select);
                subject = 3;
                subjectSwitched = true;
                recyclerView.notifyDataChanged();
                break;
            case R.id.button_1:
                subjectThreeButton.setTextColor(AndroidUtils.getColor(getContext(), R.color.zhu));
                subjectThreeButton.setBackgroundResource(R.drawable.back_button_fk_no_select);
                subjectTwoButton.setTextColor(AndroidUtils.getColor(getContext(), R.color.White));
                subjectTwoButton.setBackgroundResource(R.drawable.back_button_fk_select);
                subject = 2;
                subjectSwitched = true;
                recyclerView.notifyDataChanged();
                break;
            case R.id.schoolInfo:
                getActivity().startActivity(new Intent(getActivity(), SchoolTeacherActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 打开评论页面
     */
    private void openCommentPage() {
        Intent intent = new Intent(getActivity(), OrderUserCommentActivity.class);
        // Type 2 is sent on every open; school id and name follow only when order info is present.
        intent.putExtra(typeExtraKey, 2);
        if (orderInfo != null && orderInfo.getResData() != null) {
            intent.putExtra(schoolIdExtraKey, orderInfo.getResData().getOrd_school_id());
            intent.putExtra(schoolNameExtraKey, orderInfo.getResData().getOrd_school_name());
        }
        // Started through the host activity, so the result for request code 1000 goes to the
        // activity's onActivityResult, not this fragment's.
        getActivity().startActivityForResult(intent, 1000);
    }

    @Override
    public void onRefresh() {
        // Before any subject tab is pressed this fetches order info; afterwards every refresh
        // reloads the booking list at the current page for the selected subject.
        if (subjectSwitched)
            loadTopics();
        else
            loadSchoolInfo();
    }

    @Override
    public void onLoadMore() {
        loadMoreTopics();
    }
}
