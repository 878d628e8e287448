/*
 * Compound view that inflates a comment panel and lays out its RecyclerView as a grid of spanCount
 * columns. Once setSubject is called, it requests one page of comments for that subject through
 * xUtils' HTTP client and hands the response to a CommentListCallback that holds this view. Every
 * click opens KYQActivity with the current subject and a selected position. This covers the
 * no-comment button, the more button and a grid item reported through onItemClick.
 */
package com.talvilia.student.dadaapp.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.KYQActivity;
import com.talvilia.student.dadaapp.Adapter.ItemClickListener;
import com.talvilia.student.dadaapp.Gson.KYQCommentList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class TestCircleOfFriends extends LinearLayout implements View.OnClickListener, ItemClickListener {
    Button noCommentButton;
    LinearLayout commentContainer;
    TextView commentNumView;
    RecyclerView recyclerView;
    List<KYQCommentList.ResDataEntity.InfoEntity> comments = new ArrayList<>();
    int spanCount = 6;
    private String subjectTypeKey = "KM_Type";
    private String selectPositionKey = "Select_Position";
    private String subject = "1";
    private int page = 1;
    /**
     * Page size equals the column count, so one request asks for exactly one grid row; with the
     * defaults the path ends in /page/1/num/6/subject/1/topic/.
     */
    private int pageSize = spanCount;

    public TestCircleOfFriends(Context context) {
        this(context, null);
    }

    public TestCircleOfFriends(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(final Context context) {
        // Inflating with no parent means the layout root's own layout_ attributes are not applied;
        // addView attaches the view afterwards.
        View view = LayoutInflater.from(context).inflate(R.layout.view_kyq, null, false);
        commentContainer = (LinearLayout) view.findViewById(R.id.view_comment);
        noCommentButton = (Button) view.findViewById(R.id.button_no_comment);
        noCommentButton.setOnClickListener(this);
        commentNumView = (TextView) view.findViewById(R.id.textView_num);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_KY);
        ImageButton more = (ImageButton) view.findViewById(R.id.imageButton_more);
        more.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        addView(view);
    }

    /**
     * Each call sends a new request, so calling it twice fetches twice; it returns this for
     * chaining.
     */
    public TestCircleOfFriends setSubject(String subject) {
        this.subject = subject;
        getKyq();
        return this;
    }

    private void getKyq() {
        x.http().get(new RequestParams(AppUrls.FRIENDS_LIST_URL + "/page/" + page + "/num/" + pageSize + "/subject/" + subject + "/topic/"), new CommentListCallback(this));
    }

    @Override
    public void onClick(View view) {
        // Both the no-comment button and the more button land here and always open position 0.
        startKyqActivity(0);
    }

    @Override
    public void onItemClick(int position) {
        startKyqActivity(position);
    }

    /**
     * The subject string and position travel under the keys held in subjectTypeKey and
     * selectPositionKey.
     */
    private void startKyqActivity(int position) {
        Intent intent = new Intent(getContext(), KYQActivity.class);
        intent.putExtra(subjectTypeKey, subject);
        intent.putExtra(selectPositionKey, position);
        getContext().startActivity(intent);
    }
}
