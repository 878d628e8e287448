/*
 * Shows one driving-test question as the header of a comment list and handles answering it. The
 * host makes it with newInstance and must call setQuestion and the mode and listener setters
 * before the view is built, because onViewCreated reads them once. A judge or single-choice
 * question is answered by one tap, which is reported and marked at once. Multiple-choice taps
 * toggle codes in selected; confirming passes control to OnFragmentReadyListener, whose host
 * judges and calls showAnswer. In practice mode the comments load page by page through the
 * pull-to-refresh list.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talvilia.student.dadaapp.Adapter.CommentAdapter2;
import com.talvilia.student.dadaapp.Gson.KYQCommentList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.RankedItem;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 一道题: 题目、图片或视频、选项；判断题和单选题点选即作答，多选题点"确定"作答，作答后标出正确答案，
 * 练习时还显示解析和这道题的评论
 */
public class ExamFragment extends Fragment implements View.OnClickListener, PullRefreshRecyclerView.RefreshLoadMoreListener {

    /**
     * newInstance stores the subject in the arguments under this key, and onViewCreated reads it
     * back.
     */
    private static final String SUBJECT_KEY = "KM_Type";
    /**
     * 多选题的题型 (sttx)
     */
    private static final int TYPE_MULTIPLE = 3;
    /**
     * Any rank other than 1 or 3 is shown and handled as a single-choice question.
     */
    private static final int TYPE_JUDGE = 1;
    /**
     * The number of comments asked for per page in commentUrl.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The adapter is built around this same list, so clearing or filling it changes what the
     * adapter holds.
     */
    List<KYQCommentList.ResDataEntity.InfoEntity> comments = new ArrayList<>();
    CommentAdapter2 adapter = new CommentAdapter2(comments);
    TextView countText;
    /**
     * 已显示的评论页 / 刷新时请求的页
     */
    int pageNo = 1;
    /**
     * onRefresh resets this to 1; onLoadMore asks for pageNo + 1 and does not change pageNo
     * itself.
     */
    int nextPageNo = 1;
    RefreshScrollRecyclerView recyclerView;

    private String subject;
    private int position;
    private RankedItem question;
    private boolean examMode;
    private boolean showAnswer;
    private View.OnTouchListener touchListener;
    private OnAnswerListener answerListener;
    private OnFragmentReadyListener readyListener;

    private LinearLayout optionLayout;
    private Button confirmButton;
    private View answerPanel;
    private VideoView videoView;
    /**
     * 选中的选项代码, in option order, e.g. "AD"
     */
    private String selected = "";
    /**
     * Set once the question is answered; from then on onClick ignores every tap, and nothing here
     * clears it.
     */
    private boolean answered;

    public static ExamFragment newInstance(String subject) {
        ExamFragment fragment = new ExamFragment();
        Bundle args = new Bundle();
        args.putString(SUBJECT_KEY, subject);
        fragment.setArguments(args);
        return fragment;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 同 setPosition: 第几页
     */
    public void setIndex(int index) {
        this.position = index;
    }

    public void setQuestion(RankedItem question) {
        this.question = question;
    }

    /**
     * 同 setQuestion
     */
    public void setItem(RankedItem item) {
        this.question = item;
    }

    /**
     * 考试模式: 不显示解析和评论
     */
    public void setExamMode(boolean examMode) {
        this.examMode = examMode;
    }

    /**
     * 打开时就显示正确答案
     */
    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    /**
     * 触摸评论列表时通知 (it carries the id refresh_id)
     */
    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setOnAnswerListener(OnAnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    public void setOnFragmentReadyListener(OnFragmentReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must come from newInstance, the only place shown that sets these arguments.
        subject = getArguments().getString(SUBJECT_KEY);
        recyclerView = (RefreshScrollRecyclerView) view.findViewById(R.id.exam_comment_list);
        // The header is inflated without a parent, so it gets no layout params; the next line
        // gives it full width and its own height inside the RecyclerView.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_exam_question, null, false);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        optionLayout = (LinearLayout) header.findViewById(R.id.exam_options);
        confirmButton = (Button) header.findViewById(R.id.exam_confirm);
        answerPanel = header.findViewById(R.id.exam_answer_panel);
        videoView = (VideoView) header.findViewById(R.id.exam_question_video);
        countText = (TextView) header.findViewById(R.id.exam_comment_count);
        confirmButton.setOnClickListener(this);
        // showQuestion uses optionLayout, confirmButton, answerPanel and videoView, so all of them
        // must be found before this call.
        showQuestion(header);

        recyclerView.setRefreshLoadMoreListener(this).setAdapter(adapter);
        recyclerView.addHeaderView(header);
        if (touchListener != null) {
            // The listener is set on the swipe-refresh layout inside the list, so the host is told
            // about touches anywhere in the comment area.
            recyclerView.getPullRefreshRecyclerView().getSwipeRfl().setOnTouchListener(touchListener);
        }
        // Exam mode hides the comment count and turns off pull-to-refresh, and no comments are
        // loaded.
        if (examMode) {
            countText.setVisibility(View.GONE);
            recyclerView.getPullRefreshRecyclerView().setPullRefreshEnable(false);
        } else {
            // Starts the first comment load through onRefresh.
            recyclerView.notifyDataChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the video so it does not keep playing once the view is gone.
        videoView.stopPlayback();
    }

    private void showQuestion(View header) {
        // Rank 1 is labelled 判断题, rank 3 多选题, and anything else 单选题.
        int type = question.getRank();
        TextView typeText = (TextView) header.findViewById(R.id.exam_question_type);
        typeText.setText(type == TYPE_JUDGE ? "判断题" : type == TYPE_MULTIPLE ? "多选题" : "单选题");
        ((TextView) header.findViewById(R.id.exam_question_title)).setText(question.getTitle());
        ((TextView) header.findViewById(R.id.exam_answer_text)).setText("答案：" + question.getSubtitle());
        ((TextView) header.findViewById(R.id.exam_explain_text)).setText(question.getExtra());
        showMedia((SimpleDraweeView) header.findViewById(R.id.exam_question_image));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Each row pairs an option code with its text. The code goes into the view tag so that
        // onClick and markOptions can read it back.
        for (String[] row : question.getRows()) {
            View optionView = inflater.inflate(R.layout.item_exam_option, optionLayout, false);
            ((TextView) optionView.findViewById(R.id.exam_option_code)).setText(row[0]);
            ((TextView) optionView.findViewById(R.id.exam_option_text)).setText(row[1]);
            optionView.setTag(row[0]);
            optionView.setOnClickListener(this);
            optionLayout.addView(optionView);
        }
        // Only a multiple-choice question needs the confirm button; the others are answered by the
        // tap itself.
        confirmButton.setVisibility(type == TYPE_MULTIPLE ? View.VISIBLE : View.GONE);

        // A page opened again keeps the answer given before.
        selected = question.getRemark();
        // With null as the right answer, only the chosen codes are coloured, so a page opened
        // again shows its earlier choice.
        markOptions(null);
        // The answer is shown at once when the item's detail is non-empty or showAnswer was set.
        // showAnswer also locks the page through answered.
        if (!question.getDetail().isEmpty() || showAnswer) {
            showAnswer(question.getSubtitle());
        }
    }

    /**
     * 题库文件夹里的图片或视频: name is "km"+tklx+"/"+txlj, ending in "/" when there is none.
     */
    private void showMedia(SimpleDraweeView imageView) {
        String name = question.getName();
        // A name ending in "/" has no file part, so there is nothing to show, and the image and
        // video stay hidden.
        if (name == null || name.endsWith("/")) {
            return;
        }
        String path = AppUrls.TK_DIR + name;
        // Only a name ending in .mp4, in any letter case, goes to the VideoView; every other name
        // is treated as a picture.
        if (name.toLowerCase(Locale.US).endsWith(".mp4")) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnPreparedListener(new ExamAudioPreparedListener(this));
            videoView.setVideoPath(path);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Animated pictures (gif) play in a loop.
            imageView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.fromFile(new File(path)))
                    .setAutoPlayAnimations(true)
                    .setOldController(imageView.getController())
                    .build());
        }
    }

    @Override
    public void onClick(View v) {
        // Once the question is answered, option taps and the confirm button do nothing.
        if (answered) {
            return;
        }
        if (v.getId() == R.id.exam_confirm) {
            // Confirming with nothing chosen is ignored, and the options stay open for choosing.
            if (!selected.isEmpty()) {
                answered = true;
                confirmButton.setEnabled(false);
                // The host judges the stored answer and calls showAnswer.
                if (readyListener != null) {
                    readyListener.onFragmentReady(this);
                }
            }
            return;
        }
        String code = (String) v.getTag();
        int type = question.getRank();
        if (type == TYPE_MULTIPLE) {
            // Toggles the option; the answer lists the chosen codes in option order.
            StringBuilder builder = new StringBuilder();
            // Example: selected is "AD" and C is tapped. A stays, B stays out, C is added and D
            // stays, giving "ACD"; tapping A next gives "CD". Walking the rows keeps the codes in
            // option order whatever order the taps came in.
            for (String[] row : question.getRows()) {
                boolean chosen = selected.contains(row[0]);
                // The tapped row's chosen state is flipped; every other row keeps its state.
                if (row[0].equals(code) ? !chosen : chosen) {
                    builder.append(row[0]);
                }
            }
            selected = builder.toString();
            markOptions(null);
            // Each toggle is reported, so the host always holds the current choice when confirm is
            // pressed.
            if (answerListener != null) {
                answerListener.onAnswer(type, selected, position);
            }
        } else {
            selected = code;
            answered = true;
            if (answerListener != null) {
                answerListener.onAnswer(type, selected, position);
            }
            // Single-choice and judge questions are checked against the item's subtitle right
            // away.
            showAnswer(question.getSubtitle());
        }
    }

    /**
     * 标出正确答案和选错的选项; 练习时显示解析
     */
    public void showAnswer(String rightAnswer) {
        // Setting answered here also locks the page when the answer is shown by the host or when
        // the page opens.
        answered = true;
        markOptions(rightAnswer);
        confirmButton.setVisibility(View.GONE);
        if (!examMode) {
            // The explanation panel stays hidden in exam mode.
            answerPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colours each option's code: chosen (blue) before the answer is shown; right (green) and
     * chosen but wrong (red) after.
     */
    private void markOptions(String rightAnswer) {
        for (int i = 0; i < optionLayout.getChildCount(); i++) {
            View optionView = optionLayout.getChildAt(i);
            String code = (String) optionView.getTag();
            TextView codeView = (TextView) optionView.findViewById(R.id.exam_option_code);
            int colorRes;
            // The right answer is checked first, so a right option that was chosen is shown as
            // right. Example: right "AB" and chosen "BC" give A and B R.color.zhu, C
            // R.color.hong1, and leave D unmarked.
            if (rightAnswer != null && rightAnswer.contains(code)) {
                colorRes = R.color.zhu;
            } else if (selected.contains(code)) {
                colorRes = rightAnswer != null ? R.color.hong1 : R.color.Blue;
            } else {
                // 0 means no mark: the code gets an R.color.hui1 background with
                // R.color.text_color text instead of white on a colour.
                colorRes = 0;
            }
            codeView.setBackgroundColor(AndroidUtils.getColor(getContext(), colorRes != 0 ? colorRes : R.color.hui1));
            codeView.setTextColor(AndroidUtils.getColor(getContext(), colorRes != 0 ? R.color.White : R.color.text_color));
        }
    }

    /**
     * 刷新: 重新读取第一页评论
     */
    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1, whatever pageNo holds.
        nextPageNo = 1;
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(commentUrl(nextPageNo));
        // The reply is handled by ExamCommentLoadCallback, which is given this fragment.
        org.xutils.x.http().get(params, new ExamCommentLoadCallback(this));
    }

    /**
     * 加载下一页评论
     */
    @Override
    public void onLoadMore() {
        // Asks for the page after the last one shown; pageNo is not advanced here.
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(commentUrl(pageNo + 1));
        org.xutils.x.http().get(params, new ExamCommentMoreCallback(this));
    }

    private String commentUrl(int page) {
        // Example: page 2, subject "1" and label "12" give FRIENDS_LIST_URL +
        // "/page/2/num/10/subject/1/topic/12".
        return AppUrls.FRIENDS_LIST_URL + "/page/" + page + "/num/" + PAGE_SIZE + "/subject/" + subject
                + "/topic/" + question.getLabel();
    }

    /**
     * 没有评论
     */
    void showEmptyState() {
        // The list is emptied in place, so the adapter, which is built on the same list, shows
        // nothing.
        comments.clear();
        adapter.setComments(comments);
        countText.setText("暂无评论");
    }

    public interface OnAnswerListener {
        /**
         * @param questionType 题型 (3 = 多选, answered once confirmed through onFragmentReady)
         * @param answer       选中的选项代码
         * @param position     这道题的页码
         */
        void onAnswer(int questionType, String answer, int position);
    }

    public interface OnFragmentReadyListener {
        /**
         * 多选题点了"确定"
         */
        void onFragmentReady(ExamFragment fragment);
    }
}
