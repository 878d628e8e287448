/*
 * Shows the signed-in student's coach review history in a pull-to-refresh list and fetches it page
 * by page over HTTP. onViewCreated wires up the list, the adapter and this fragment as the
 * refresh/load-more listener. A pull-down calls onRefresh, which requests the page held in page.
 * Reaching the end calls onLoadMore, which requests page + pageStep. Both requests go out through
 * xUtils and hand their results to separate callback objects that are given this fragment.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvilia.student.dadaapp.Adapter.TeacherReviewAdapter;
import com.talvilia.student.dadaapp.Gson.UserComment;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.View.DividerItemDecoration;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练评价历史
 */

public class CommentTeacherHistoryFragment extends BaseFragment implements PullRefreshRecyclerView.RefreshLoadMoreListener {

    RefreshScrollRecyclerView recyclerView;
    TeacherReviewAdapter adapter;

    /**
     * Backing list handed to the adapter in onViewCreated; neither request method here reads or
     * writes it.
     */
    List<UserComment> comments = new ArrayList<>();

    /**
     * Neither method in this class changes page or pageStep. With the defaults 1 and 1, a refresh
     * asks for page 1 and a load-more asks for page 2, each with num 10.
     */
    int page = 1;
    int pageStep = 1;
    private int pageSize = 10;

    public CommentTeacherHistoryFragment(){
        setTitle("教学教练");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_teacher_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.list_teacher_user_comment);
        adapter = new TeacherReviewAdapter(comments);
        recyclerView.getPullRefreshRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), OrientationHelper.VERTICAL));
        recyclerView.setRefreshLoadMoreListener(this).setAdapter(adapter);
        // Runs once at setup, so the list draws whatever comments holds before any request has
        // been made.
        recyclerView.notifyDataChanged();
    }

    ///加载当前页数据
    private void loadCurrentPage(){
        // The query is packed into path segments after the base URL: uid is the student id from
        // the shared user info, type is fixed at 1, then page and num follow. If getUserInfo
        // returns null, building the URL throws.
        RequestParams params = new RequestParams(AppUrls.COMMENT_HISTORY_URL + "/uid/" + GlobalData.newInstance().getUserInfo().getStu_id() + "/type/" + 1 + "/page/" + page+ "/num/" + pageSize);
        x.http().get(params, new CommentTeacherHistoryLoadCallback(this));
    }

    ///加载更多数据
    private void loadNextPage(){
        // Only the page segment differs from loadCurrentPage, and the result goes to a different
        // callback class.
        RequestParams params = new RequestParams(AppUrls.COMMENT_HISTORY_URL + "/uid/" + GlobalData.newInstance().getUserInfo().getStu_id() + "/type/" + 1 + "/page/" + (page + pageStep) + "/num/" + pageSize);
        x.http().get(params, new CommentTeacherHistoryMoreCallback(this));
    }


    @Override
    public void onRefresh() {
        //加载数据
        loadCurrentPage();
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }
}
