/*
 * Runs a timed mock driving exam: questions for the exam type and vehicle type read from the
 * intent are shown one per pager fragment, and each answer a fragment reports is judged, counted,
 * saved to the shared database's right and wrong records, and followed by a delayed handler
 * message. A countdown view reports elapsed time into timeUsed and submits the exam when time runs
 * out. Submitting stops the timer, shows a pass or fail popup and sends the result to the server.
 * A numbered grid panel follows the current page and jumps to a tapped question. Retrying from the
 * fail popup resets the counters and runs setupExam again, which rebuilds both adapters.
 */
package com.talvilia.student.dadaapp.Activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Adapter.ItemClickListener;
import com.talvilia.student.dadaapp.Adapter.QuestionNumberAdapter;
import com.talvilia.student.dadaapp.Fragment.ExamFragment;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.PrefsUtils;
import com.talvilia.student.dadaapp.Utils.QuestionListBuilder;
import com.talvilia.student.dadaapp.Utils.RankedItem;
import com.talvilia.student.dadaapp.Utils.ShareHelper;
import com.talvilia.student.dadaapp.View.MyTimeTextView;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MNKSActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, PopupWindow.OnDismissListener, ItemClickListener, MyTimeTextView.OnTimeOverListener, MyTimeTextView.OnTimeChangeListener {

    /**
     * Questions for the current attempt. The list is replaced by loadQuestions, and every
     * index-based lookup in this class reads from it, so the pager, the grid and the judging all
     * share the same positions.
     */
    private List<RankedItem> questions = new ArrayList<>();
    private RecyclerView bottomRecycler;
    private QuestionNumberAdapter questionGridAdapter;
    private ImageButton expandButton, backButton;
    private boolean isBottomExpanded;
    /**
     * Lays out the question-number grid in six columns. It is created once and attached again each
     * time the bottom panel opens.
     */
    private GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
    private ShareHelper shareHelper = new ShareHelper();
    private GlobalData globalData = GlobalData.newInstance();
    /**
     * Intent extra keys that carry the exam type and vehicle type into initViews.
     */
    private String examTypeKey = "KM_Type";
    private String courseTypeKey = "CX_Type";
    /**
     * Elapsed time as the timer reports it through onTimeChange. It appears in the result popup,
     * the share links and the upload URL.
     */
    private String timeUsed = "00:00";
    private String examType = "1";
    private String driverType = "C1";
    private LinearLayout collectLayout;
    /**
     * Number of correct answers in this attempt. It is shown in rightNumText and compared with
     * passScore when the exam is submitted.
     */
    private int score = 0;
    private int errorCount = 0;
    private TextView rightNumText, errorNumText;
    private TextView timeText, markText;
    private MyTimeTextView timeView;
    /**
     * Index of the page now shown. onPageSelected sets it, the collect button uses it, and
     * judgeAnswer compares against it to decide whether to schedule the next message.
     */
    int currentIndex = 0;
    /**
     * Non-null from the first submission until resetExam clears it. submitExam uses this to ignore
     * repeat submissions, such as the timer running out after a manual submit.
     */
    private PopupWindow popupWindow;
    /**
     * Score needed to pass. setupExam sets it only for exam types "1" and "4"; any other type
     * keeps the current value.
     */
    private int passScore = 90;
    /**
     * Delay before the handler message after an answer: 3000 ms after a wrong answer and 200 ms
     * after a right one, set by judgeAnswer just before scheduling.
     */
    private int delayMillis = 1000;
    /**
     * Set false when a view with id refresh_id is touched down, and set back to true whenever the
     * next handler message is scheduled.
     */
    boolean answerReady = true;
    /**
     * Read once per setup from the preferences for this exam type. When it is false, a correct
     * answer does not remove the question's existing wrong record.
     */
    private boolean collectEnabled;

    @SuppressLint("HandlerLeak")
    private Handler handler = new AutoScrollHandler(this);

    /**
     * Receives the share library's result callbacks for all four share actions.
     */
    private UMShareListener shareListener = new ShareResultListener2(this);
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mnks);
        initViews();
    }

    private void initViews() {
        // Setting the result code before anything else means it is already in place however the
        // activity finishes.
        setResult(1002);

        /**
         * 得到考试类型和车型
         */
        examType = getIntent().getStringExtra(examTypeKey);
        driverType = getIntent().getStringExtra(courseTypeKey);
        Toolbar actionBarToolBar = (Toolbar) findViewById(R.id.actionBar);
        actionBarToolBar.setTitle("");
        setSupportActionBar(actionBarToolBar);
        actionBarToolBar.setNavigationIcon(R.mipmap.ic_chevron_left);
        actionBarToolBar.setNavigationOnClickListener(new MnksExitClickListener(this));
        viewPager = (ViewPager) findViewById(R.id.viewPager_exam);
        backButton = (ImageButton) findViewById(R.id.imageButton_back);
        backButton.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        rightNumText = (TextView) findViewById(R.id.textView_right_num);
        errorNumText = (TextView) findViewById(R.id.textView_error_num);
        expandButton = (ImageButton) findViewById(R.id.imageButton_up);
        expandButton.setOnClickListener(this);
        bottomRecycler = (RecyclerView) findViewById(R.id.recycle_exam_bottom);
        timeView = (MyTimeTextView) findViewById(R.id.textView_time);
        timeView.setTimeOver(this);
        timeView.setTime(this);
        // The upload and collect areas use a touch listener, not a click listener. onTouch dims
        // them on press and sends the release to onClick itself.
        LinearLayout uploadLayout = (LinearLayout) findViewById(R.id.button_upload);
        collectLayout = (LinearLayout) findViewById(R.id.button_collect);
        uploadLayout.setOnTouchListener(this);
        collectLayout.setOnTouchListener(this);
        /**
         * 设置 ViewPager Adapter 和 gridViewAdapter 设置时间
         */
        setupExam();
    }

    @SuppressLint("SimpleDateFormat")
    private void setupExam() {
        // Questions must be loaded before the pager adapter and grid adapter are built, because
        // both read the questions list directly.
        loadQuestions();
        collectEnabled = PrefsUtils.isCollectEnabled(this, examType);
        viewPager.setAdapter(new ExamPagerAdapter(getSupportFragmentManager()));
        questionGridAdapter = new QuestionNumberAdapter(questions);
        questionGridAdapter.setOnItemClickListener(this);
        try {
            // Exam type "1" gets a 45:00 clock with a pass score of 90, and type "4" gets a 30:00
            // clock with a pass score of 45. The time is parsed from an "mm:ss" string.
            if ("1".equals(examType)) {
                passScore = 90;
                timeView.setmDate(new SimpleDateFormat("mm:ss").parse("45:00"));
            } else if ("4".equals(examType)) {
                passScore = 45;
                timeView.setmDate(new SimpleDateFormat("mm:ss").parse("30:00"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When nothing was loaded there is no first question whose collect state can be read, so
        // setup stops here.
        if (questions.isEmpty()) {
            return;
        }
        // This syncs the collect label with question 0. It relies on currentIndex being 0 here,
        // because updateCollectState reads the question at currentIndex.
        updateCollectState(globalData.getMyDataBase().isCollected(questions.get(0).getLabel(), examType));
    }

    private void loadQuestions() {
        QuestionListBuilder questionListBuilder = new QuestionListBuilder(examType, driverType);
        questions = questionListBuilder.loadQuotaQuestions();
    }


    @Override
    public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        currentIndex = index;

        // The grid highlight is refreshed only while the recycler reports itself visible.
        // showBottomPanel sets the index again whenever the panel opens.
        if (bottomRecycler.getVisibility() == View.VISIBLE) {
            bottomRecycler.scrollToPosition(currentIndex);
            questionGridAdapter.setCurrentIndex(currentIndex);
            questionGridAdapter.notifyDataSetChanged();
        }
        // The stored state is passed straight back, so this mainly updates the button label for
        // the newly shown question.
        boolean isChecked = globalData.getMyDataBase().isCollected(questions.get(index).getLabel(), examType);
        updateCollectState(isChecked);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_back:
                // The back image button only closes the question-number panel. It does not leave
                // the activity.
                hideBottomPanel();
                break;
            case R.id.imageButton_up:
                if (!isBottomExpanded) {
                    showBottomPanel();
                } else {
                    hideBottomPanel();
                }
                break;
            case R.id.button_upload:
                submitExam();
                break;
            case R.id.button_collect:
                // Reads the current question's stored collect state and writes the opposite, so
                // each press toggles between collected and not collected.
                boolean isChecked = globalData.getMyDataBase().isCollected(questions.get(currentIndex).getLabel(), examType);
                updateCollectState(!isChecked);
                break;
            case R.id.imageButton_close:
                popupWindow.dismiss();
                finish();
                break;
            case R.id.button_again:
                popupWindow.dismiss();
                // resetExam clears the old state and the popup reference, then setupExam loads a
                // new question set and builds fresh adapters and a new clock.
                resetExam();
                setupExam();
                break;
            case R.id.imageButton_share_qq:
                shareToQq();
                break;
            case R.id.imageButton_share_weixin:
                shareToWeixin();
                break;
            case R.id.imageButton_share_weibo:
                shareToWeibo();
                break;
            case R.id.imageButton_share_kyq:
                shareToKyq();
                break;
        }
    }

    /**
     * Every share action builds the same result-page link with photo, name, mark and time query
     * parameters. Photo and name stay empty when no user is logged in. For example, a score of 92
     * after "12:30" adds "&mark=92&time=12:30".
     */
    private void shareToQq() {
        String stu_photo = "";
        String stu_name = "";
        if (globalData.isLogin()) {
            stu_photo = (globalData.getUserInfo()).getStu_photo();
            stu_name = (globalData.getUserInfo()).getStu_name();
        }
        UMImage mediaImage = new UMImage(getBaseContext(), AppUrls.SHARE_IMAGE_URL);
        String title = "太赞了";
        String text = "快来祝贺我，我在示例驾校APP上成功获得" + score + "分的优异成绩";
        String url = AppUrls.SHARE_PAGE_URL + "?photo=" + stu_photo + "&name=" + stu_name + "&mark=" + score + "&time=" + timeUsed;
        shareHelper.shareToQQ(MNKSActivity.this, title, text, url, mediaImage, shareListener);
    }

    private void shareToWeixin() {
        String stu_photo = "";
        String stu_name = "";
        if (globalData.isLogin()) {
            stu_photo = (globalData.getUserInfo()).getStu_photo();
            stu_name = (globalData.getUserInfo()).getStu_name();
        }
        UMImage mediaImage = new UMImage(getBaseContext(), AppUrls.SHARE_IMAGE_URL);
        String title = "快来祝贺我，我在示例驾校APP上成功获得" + score + "分的优异成绩";
        String text = "";
        String url = AppUrls.SHARE_PAGE_URL + "?photo=" + stu_photo + "&name=" + stu_name + "&mark=" + score + "&time=" + timeUsed;
        shareHelper.shareToWeixin(MNKSActivity.this, url, title, text, mediaImage, shareListener);
    }

    private void shareToKyq() {
        String stu_photo = "";
        String stu_name = "";
        if (globalData.isLogin()) {
            stu_photo = (globalData.getUserInfo()).getStu_photo();
            stu_name = (globalData.getUserInfo()).getStu_name();
        }
        UMImage mediaImage = new UMImage(getBaseContext(), AppUrls.SHARE_IMAGE_URL);
        String title = "快来祝贺我，我在示例驾校APP上成功获得" + score + "分的优异成绩";
        String url = AppUrls.SHARE_PAGE_URL + "?photo=" + stu_photo + "&name=" + stu_name + "&mark=" + score + "&time=" + timeUsed;
        shareHelper.shareToWeixinCircle(MNKSActivity.this, url, title, mediaImage, shareListener);
    }

    private void shareToWeibo() {
        String stu_photo = "";
        String stu_name = "";
        if (globalData.isLogin()) {
            stu_photo = (globalData.getUserInfo()).getStu_photo();
            stu_name = (globalData.getUserInfo()).getStu_name();
        }
        String text = "快来祝贺我，我在示例驾校APP上成功获得" + score + "分的优异成绩";
        UMImage mediaImage = new UMImage(getBaseContext(), AppUrls.SHARE_IMAGE_URL);
        // Sets the share library's OpenEditor flag before sharing to Weibo, unlike the other three
        // share actions.
        Config.OpenEditor = true;
        String url = AppUrls.SHARE_PAGE_URL + "?photo=" + stu_photo + "&name=" + stu_name + "&mark=" + score + "&time=" + timeUsed;
        shareHelper.shareToSina(MNKSActivity.this, text, url, mediaImage, shareListener);
    }

    /**
     * 重新考试,清空之前做题量
     */
    private void resetExam() {
        // Clearing the list right away means nothing from the old attempt is read before setupExam
        // loads the next set.
        questions.clear();
        score = 0;
        errorCount = 0;
        // the new adapter starts at the first page, and the counts shown start at 0
        currentIndex = 0;
        rightNumText.setText("0");
        errorNumText.setText("0");
        // 下次交卷时按新成绩重新创建结果弹窗
        popupWindow = null;
        TextView uploadText = (TextView) findViewById(R.id.textView_upload);
        uploadText.setText("交卷");
    }

    /**
     * 交卷，上传服务器数据
     */
    private void submitExam() {
        // Only the first call per attempt does anything. After that the popup reference is kept
        // even when the popup is dismissed, until resetExam sets it to null.
        if (popupWindow != null) {
            return;
        }
        TextView uploadText = (TextView) findViewById(R.id.textView_upload);
        uploadText.setText("已交卷");
        timeView.stop();
        // The pass check is inclusive. With type "1", a score of exactly 90 shows the pass popup
        // and uploads state "1", and 89 shows the fail popup and uploads state "0".
        if (score >= passScore) {
            showPassDialog();
        } else {
            showFailDialog();
        }
        String stu_id = "";
        if (globalData.isLogin()) {
            stu_id = (globalData.getUserInfo()).getStu_id();
        }
        // The result is sent as path segments in a GET request, for example
        // ".../subject/1/stu_id/<id>/driv_name/C1/use_time/45:00/score/92/state/1". The student id
        // segment is empty when no user is logged in.
        String url = AppUrls.EXAM_RESULT_URL + "/subject/" + examType + "/stu_id/" + stu_id + "/driv_name/" + driverType + "/use_time/" + timeUsed + "/score/" + String.valueOf(score) + "/state/" + ((score >= passScore) ? "1" : "0");
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);
        // The request runs asynchronously through xUtils, and PostResultCallback receives its
        // outcome. The popup is already on screen before the request is sent.
        org.xutils.x.http().get(params, new PostResultCallback(this));
    }


    /**
     * popWindow显示及动画
     */
    @SuppressLint("InflateParams")
    private void showPassDialog() {
        // The only shown caller is submitExam, which returns early when popupWindow is non-null,
        // so on that path a new layout is always inflated and its share and close buttons are
        // wired to onClick.
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.exam_result_good, null, false);
            ImageButton closeButton = (ImageButton) view.findViewById(R.id.imageButton_close);
            timeText = (TextView) view.findViewById(R.id.textView_time);
            markText = (TextView) view.findViewById(R.id.textView_mark);
            ImageButton shareQq = (ImageButton) view.findViewById(R.id.imageButton_share_qq);
            ImageButton shareWx = (ImageButton) view.findViewById(R.id.imageButton_share_weixin);
            ImageButton shareWb = (ImageButton) view.findViewById(R.id.imageButton_share_weibo);
            ImageButton shareQ = (ImageButton) view.findViewById(R.id.imageButton_share_kyq);

            shareQq.setOnClickListener(this);
            shareWx.setOnClickListener(this);
            shareWb.setOnClickListener(this);
            shareQ.setOnClickListener(this);
            closeButton.setOnClickListener(this);

            // A full-screen, focusable popup that can be dismissed by touching outside it.
            // Dismissal reaches onDismiss, which brings the window alpha back to full.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopWindowTheme);
            // An empty bitmap drawable gives the popup a non-null background, which outside-touch
            // dismissal needs on older platform versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOnDismissListener(this);
        }
        // The time and mark fields are filled on every show, so they always reflect the values at
        // submission.
        timeText.setText(timeUsed);
        markText.setText(String.valueOf(score));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The pass popup is centred with a y offset of 44, while the fail popup uses 500.
        popupWindow.showAtLocation((View) findViewById(R.id.textView_bottom), Gravity.CENTER, 0, 44);
        // Fades the activity window from full alpha to 0.3 over 500 ms behind the popup. onDismiss
        // runs the reverse fade.
        animateWindowAlpha(1f, 0.3f);
    }


    @SuppressLint("InflateParams")
    private void showFailDialog() {
        if (popupWindow == null) {
            // The fail layout has a retry button instead of share buttons. Its close and retry
            // presses go to onClick like every other button here.
            View view = LayoutInflater.from(this).inflate(R.layout.exam_result_notgood, null, false);
            ImageButton closeButton = (ImageButton) view.findViewById(R.id.imageButton_close);
            timeText = (TextView) view.findViewById(R.id.textView_time);
            markText = (TextView) view.findViewById(R.id.textView_mark);
            Button againButton = (Button) view.findViewById(R.id.button_again);

            closeButton.setOnClickListener(this);
            againButton.setOnClickListener(this);

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopWindowTheme);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOnDismissListener(this);
        }
        timeText.setText(timeUsed);
        markText.setText(String.valueOf(score));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.showAtLocation((View) findViewById(R.id.textView_bottom), Gravity.CENTER, 0, 500);
        animateWindowAlpha(1f, 0.3f);
    }

    /**
     * 更新收藏状态
     *
     * @param ifPlus true:收藏，false:取消收藏
     */
    private void updateCollectState(boolean ifPlus) {
        if (ifPlus) {
            // Adds the question only when it is not already collected, so the same label is never
            // added twice.
            if (!globalData.getMyDataBase().isCollected(questions.get(currentIndex).getLabel(), examType)) {
                globalData.getMyDataBase().addCollect(questions.get(currentIndex).getLabel(), examType);
            }
        } else {
            globalData.getMyDataBase().removeCollect(questions.get(currentIndex).getLabel(), examType);
        }
        // The button label follows the requested state, not a value read back from the database.
        TextView buttonText = (TextView) collectLayout.findViewById(R.id.textView_collect);
        buttonText.setText(ifPlus ? "已收藏" : "收藏");
    }

    @SuppressLint("NewApi")
    private void animateWindowAlpha(float start, float end) {
        final Window window = this.getWindow();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new WindowAlphaUpdater(this, window));
        valueAnimator.start();
    }

    private void showBottomPanel() {
        findViewById(R.id.view_exam_bottom).setVisibility(View.VISIBLE);

        // The highlighted index is set before the adapter is attached, so the first layout pass
        // already marks the current question.
        questionGridAdapter.setCurrentIndex(currentIndex);
        bottomRecycler.setLayoutManager(gridLayoutManager);
        bottomRecycler.setAdapter(questionGridAdapter);
        bottomRecycler.scrollToPosition(currentIndex);

        isBottomExpanded = true;
        expandButton.setImageResource(R.mipmap.ic_expand_less);
        backButton.setVisibility(View.VISIBLE);
    }

    private void hideBottomPanel() {
        findViewById(R.id.view_exam_bottom).setVisibility(View.GONE);
        isBottomExpanded = false;
        expandButton.setImageResource(R.mipmap.ic_expand_more);
        backButton.setVisibility(View.GONE);
    }

    @Override
    public void onTimeOver() {
        // Time running out goes through the same path as a manual submit, and the popup guard in
        // submitExam stops a second submission.
        submitExam();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches on views with id refresh_id only clear answerReady and return false, so the view
        // still gets its normal touch handling.
        if (view.getId() == R.id.refresh_id) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    answerReady = false;
                    break;

                default:
                    break;
            }
        } else {
            // Any other view, such as the upload or collect area, is dimmed while pressed and
            // cleared on release, and the release is passed to onClick. Returning true consumes
            // the whole gesture, so the view never fires its own click.
            int primary = Color.argb(0, 0, 0, 0);
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view.setBackgroundColor(Color.argb(80, 0, 0, 0));
                    break;
                case MotionEvent.ACTION_UP:
                    view.setBackgroundColor(primary);
                    onClick(view);
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onTimeChange(String time) {
        timeUsed = time;
    }

    @Override
    public void onDismiss() {
        animateWindowAlpha(0.3f, 1f);
    }

    @Override
    public void onItemClick(int position) {
        // Moving the pager triggers onPageSelected, which updates currentIndex and the collect
        // label.
        viewPager.setCurrentItem(position);
        hideBottomPanel();
    }

    /**
     * 显示答案
     */
    private void onFragmentReady(ExamFragment edf) {
        // The stored remark of the fragment's own question is judged against the position the
        // fragment reports.
        String myAnswer = questions.get(edf.getPosition()).getRemark();
        String answer = questions.get(edf.getPosition()).getSubtitle();
        judgeAnswer(myAnswer, answer, edf.getPosition());
        edf.showAnswer(answer);
    }

    /**
     * 判断答案，自动加题
     */
    private void onAnswerSelected(int num, String answer, int currentIndex) {
        // The answer is saved as the remark of the question at the activity's current page. The
        // judging below, however, is done for the index the fragment passed in.
        String trueAnswer = this.questions.get(this.currentIndex).getSubtitle();
        this.questions.get(this.currentIndex).setRemark(answer);
        // A num of 3 saves the answer without judging it, so nothing is counted or scheduled.
        if (num != 3) {
            judgeAnswer(answer, trueAnswer, currentIndex);
        }
    }

    /**
     * 判断答案，自动加题
     */
    private void judgeAnswer(String answer, String trueAnswer, int currentIndex) {
        // Both answers are compared after sorting their characters, so the order of choices does
        // not matter. isRight is true when the sorted answers differ, and that branch records the
        // answer as wrong, marked "F".
        boolean isRight = !sortChars(answer).equals(sortChars(trueAnswer));

        if (isRight) {
            delayMillis = 3000;
            questions.get(currentIndex).setDetail("F");
            errorNumText.setText(String.valueOf(++errorCount));

            // A wrong answer removes the right record and adds a wrong one for this question label
            // and exam type.
            globalData.getMyDataBase().removeRightRecord(questions.get(currentIndex).getLabel(), examType);
            globalData.getMyDataBase().addErrorRecord(questions.get(currentIndex).getLabel(), examType);
        } else {
            delayMillis = 200;
            questions.get(currentIndex).setDetail("T");
            rightNumText.setText(String.valueOf(++score));

            globalData.getMyDataBase().addRightRecord(questions.get(currentIndex).getLabel(), examType);
            // The wrong record is cleared only when collectEnabled was true at setup. Wrong
            // answers always replace the right record with a wrong one.
            if (collectEnabled) {
                globalData.getMyDataBase().removeErrorRecord(questions.get(currentIndex).getLabel(), examType);
            }
        }
        // Refreshes the grid so the new "T" or "F" mark appears on the question number.
        questionGridAdapter.notifyDataSetChanged();
        // The next handler message is scheduled only when the judged index is the page now shown.
        // A fragment reporting on another page still updates the counts but schedules nothing.
        if (currentIndex == this.currentIndex)
            scheduleNextQuestion(currentIndex);
    }

    private void scheduleNextQuestion(int currentIndex) {
        answerReady = true;

        // The message is sent with what = 1 and the judged index in arg1, delayed by the
        // delayMillis value chosen in judgeAnswer.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = currentIndex;

        handler.sendMessageDelayed(msg, delayMillis);
    }

    //排序返回字符串
    private String sortChars(String answer) {
        // For example, "CA" and "AC" both give "[A, C]", the bracketed form Arrays.toString
        // produces, so the two compare as equal.
        char[] charArray = answer.toCharArray();
        Arrays.sort(charArray);
        return Arrays.toString(charArray);
    }

    /**
     * Creates one ExamFragment per question and sends each fragment's ready and answer callbacks
     * back to the activity. The state adapter may destroy fragments that are off screen and create
     * them again through getItem.
     */
    private class ExamPagerAdapter extends FragmentStatePagerAdapter implements ExamFragment.OnAnswerListener, ExamFragment.OnFragmentReadyListener {

        public ExamPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets its position, its question, both callbacks and the activity's
            // touch listener. Exam mode is on and the answer is hidden until onFragmentReady shows
            // it.
            ExamFragment exam = ExamFragment.newInstance(examType);
            exam.setPosition(position);
            exam.setQuestion(questions.get(position));
            exam.setOnFragmentReadyListener(this);
            exam.setOnAnswerListener(this);
            exam.setTouchListener(MNKSActivity.this);
            exam.setShowAnswer(false);
            exam.setExamMode(true);
            return exam;
        }

        @Override
        public int getCount() {
            // The page count comes from the live list, which is why a new adapter is built in
            // setupExam after the list is replaced.
            return questions.size();
        }

        @Override
        public void onFragmentReady(ExamFragment edf) {
            MNKSActivity.this.onFragmentReady(edf);
        }

        @Override
        public void onAnswer(int num, String answer, int currentIndex) {
            MNKSActivity.this.onAnswerSelected(num, answer, currentIndex);
        }

    }

    //按下返回按钮返回上个页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result code 1002 again, finishes the activity and plays a slide-out
        // transition. This method returns true for every key, so no key reaches the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1002);
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the share platforms' screens come back through this method and are passed
        // on to the share helper.
        shareHelper.handleActivityResult(MNKSActivity.this, requestCode, resultCode, data);
    }
}
