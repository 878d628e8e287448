/*
 * Lists the student's past comments as pages in a refreshable list. A pull-to-refresh requests
 * order info handled by CommentHistoryCallback, loadHistoryPage fetches page pageNo, and load-more
 * fetches page pageNo + pageOffset. Each callback is given this fragment and can reach its
 * package-visible fields and methods. A school info view is prepared with equal margins, and a
 * no-comment footer can be added at most once.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talvilia.student.dadaapp.Adapter.CommentAdapter;
import com.talvilia.student.dadaapp.Gson.UserComment;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.SchoolInfoView;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class CommentSchoolHistoryFragment extends BaseFragment implements PullRefreshRecyclerView.RefreshLoadMoreListener {
    RefreshScrollRecyclerView recyclerView;
    CommentAdapter commentAdapter;
    SchoolInfoView headerView;
    List<UserComment> comments = new ArrayList<>();
    /**
     * Pages are requested at pageSize 10 each. With pageNo 1 and pageOffset 1, load-more asks for
     * /page/2/num/10.
     */
    int pageNo = 1;
    private int pageSize = 10;
    int pageOffset = 1;

    public CommentSchoolHistoryFragment() {
        setTitle("驾校");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_school_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same image_text dimension is used as the margin on all four sides.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) this.getResources().getDimension(R.dimen.image_text);
        layoutParams.rightMargin = (int) this.getResources().getDimension(R.dimen.image_text);
        layoutParams.topMargin = (int) this.getResources().getDimension(R.dimen.image_text);
        layoutParams.bottomMargin = (int) this.getResources().getDimension(R.dimen.image_text);
        this.headerView = new SchoolInfoView(this.getContext());
        this.headerView.setLayoutParams(layoutParams);
        // The header hides its next control and uses the back colour as its background.
        this.headerView.setNextVisible(false);
        this.headerView.setBackgroundResource(R.color.back);
        this.commentAdapter = new CommentAdapter(this.comments);
        this.recyclerView = (RefreshScrollRecyclerView) view.findViewById(R.id.list_school_user_comment);
        // setRefreshLoadMoreListener returns the recycler, so the adapter is set on the same view,
        // and refresh and load-more events come back to this fragment.
        this.recyclerView.setRefreshLoadMoreListener(this).setAdapter(this.commentAdapter);
        this.recyclerView.notifyDataChanged();
    }

    private void loadComments() {
        x.http().get(new RequestParams(AppUrls.USER_ORDER_INFO_URL + "/uid/" + GlobalData.newInstance().getUserInfo().getStu_id()), new CommentHistoryCallback(this));
    }

    final void loadHistoryPage() {
        x.http().get(new RequestParams(AppUrls.COMMENT_HISTORY_URL + "/uid/" + GlobalData.newInstance().getUserInfo().getStu_id() + "/type/2/page/" + this.pageNo + "/num/" + this.pageSize), new CommentSchoolHistoryLoadCallback(this));
    }

    final void addEmptyView() {
        // Adds the footer only when the list has no footer at all, so repeated calls do not stack
        // empty views.
        if (this.recyclerView.getmFooterViewList().isEmpty()) {
            View view = LayoutInflater.from(this.getContext()).inflate(R.layout.view_no_comment, (ViewGroup) null, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this.recyclerView.addFooterView(view);
        }

    }

    private void loadNextPage() {
        x.http().get(new RequestParams(AppUrls.COMMENT_HISTORY_URL + "/uid/" + GlobalData.newInstance().getUserInfo().getStu_id() + "/type/2/page/" + (this.pageNo + this.pageOffset) + "/num/" + this.pageSize), new CommentSchoolHistoryMoreCallback(this));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes through the order info URL, not the comment history URL.
        this.loadComments();
    }

    @Override
    public void onLoadMore() {
        this.loadNextPage();
    }
}
