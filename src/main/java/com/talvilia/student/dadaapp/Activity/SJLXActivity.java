/*
 * Runs a driving-test question drill. The question list is chosen by the mode, subject and car
 * type passed in the Intent, and each question is shown as an ExamFragment page in a ViewPager.
 * Answers arrive from the fragments through ExamPagerAdapter and are stored on the question. They
 * are compared with the right answer ignoring character order, and right or wrong records are
 * written to the shared database for the current subject. A bottom popup lists question numbers
 * for jumping around, and the collect button toggles the current question's favourite state in the
 * same database.
 */
package com.talvilia.student.dadaapp.Activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Adapter.ItemClickListener;
import com.talvilia.student.dadaapp.Adapter.QuestionNumberAdapter;
import com.talvilia.student.dadaapp.Fragment.ExamFragment;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.PrefsUtils;
import com.talvilia.student.dadaapp.Utils.QuestionListBuilder;
import com.talvilia.student.dadaapp.Utils.RankedItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SJLXActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, ItemClickListener {

    ViewPager viewPager;
    PopupWindow questionPopup;
    private List<RankedItem> questions = new ArrayList<>();
    private TextView progressText;
    private QuestionNumberAdapter questionListAdapter;
    private RecyclerView questionList;
    private LinearLayout allButton, commentButton, collectButton;
    private GlobalData globalData = GlobalData.newInstance();
    /**
     * Intent extra keys; the default values of subject, carType and practiceMode below are
     * replaced by these extras in initView.
     */
    private String typeKey = "Type";
    private String subjectKey = "KM_Type";
    private String carTypeKey = "CX_Type";
    private String subject = "1";
    private String carType = "C1";
    private String practiceMode = "随机练习";
    private boolean recordHistory;
    int currentIndex = 0;
    private int answeredCount = 0;
    /**
     * Extra key under which the current question's label is passed to UserCommentActivity.
     */
    private String flagKey = "flag_stxh";
    /**
     * Delay used by scheduleAutoAdvance before its message reaches the handler.
     */
    private int delayMillis = 1000;

    @SuppressLint("HandlerLeak")
    private Handler handler = new SlideHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjlx);
        initView();
    }

    private void initView() {
        // Set up front so the caller receives 1002 however the screen closes; onKeyDown sets it
        // again.
        setResult(1002);
        subject = getIntent().getStringExtra(subjectKey);
        carType = getIntent().getStringExtra(carTypeKey);
        practiceMode = getIntent().getStringExtra(typeKey);
        // Read per subject; when true, a correct answer also clears that question's error record
        // in judgeAnswer.
        recordHistory = PrefsUtils.getAutoDelete(this, subject);
        Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_chevron_left);
        toolbar.setNavigationOnClickListener(new ResultCloseClickListener(this));
        viewPager = (ViewPager) findViewById(R.id.viewPager_exam);
        // Must run before the adapter is installed, because getCount and getItem read the
        // questions list.
        loadQuestions();
        viewPager.setAdapter(new ExamPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(this);
        progressText = (TextView) findViewById(R.id.textView_all_point);
        progressText.setText(String.format("0/%d", this.questions.size()));
        allButton = (LinearLayout) findViewById(R.id.button_all);
        commentButton = (LinearLayout) findViewById(R.id.button_comment);
        collectButton = (LinearLayout) findViewById(R.id.button_collect);
        allButton.setOnClickListener(this);
        // Comment and collect use touch listeners that dispatch to onClick on release, giving
        // press feedback; only "all" uses a plain click listener.
        commentButton.setOnTouchListener(this);
        collectButton.setOnTouchListener(this);

        // Syncs the collect label with the stored state of the first question, since
        // onPageSelected does not fire for the initial page.
        if (!this.questions.isEmpty())
            setCollected(globalData.getMyDataBase()
                    .isCollected(questions.get(0).getLabel(), subject));
    }

    /**
     * Load question by mode
     */
    private void loadQuestions() {
        // Each of the three mode strings picks one loader. Any other mode leaves the list empty,
        // so the pager has no pages.
        switch (practiceMode) {
            case "随机练习":
                questions = new QuestionListBuilder(this.subject, this.carType).loadShuffledQuestions();
                break;
            case "错题":
                questions = new QuestionListBuilder(this.subject, this.carType).loadRandomQuestions();
                break;
            case "收藏":
                questions = new QuestionListBuilder(this.subject, this.carType).loadShuffledBySection();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
        // DO NOTHING

    }

    @Override
    public void onPageSelected(int position) {
        this.currentIndex = position;
        // Keeps currentIndex in step with the visible page; setCollected and the answer methods
        // act on currentIndex rather than on an index argument.
        setCollected(globalData.getMyDataBase()
                .isCollected(questions.get(position).getLabel(), subject));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // DO NOTHING

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_all:
                showQuestionPopup();
                break;
            case R.id.button_collect:
                // Flips the stored state: a collected question is removed and an uncollected one
                // is added.
                setCollected(!globalData.getMyDataBase()
                        .isCollected(questions.get(currentIndex).getLabel(), subject));
                break;
            case R.id.button_comment:
                Intent intent = new Intent(this, UserCommentActivity.class);
                intent.putExtra(flagKey, questions.get(currentIndex).getLabel());
                intent.putExtra(subjectKey, subject);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    void animateWindowAlpha(float start, float end) {
        final Window window = SJLXActivity.this.getWindow();
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(500);
        animator.addUpdateListener(new WindowAlphaUpdateListener(this, window));
        animator.start();
    }

    /**
     * 创建题目弹出框
     */
    @SuppressLint("NewApi")
    private void showQuestionPopup() {
        // The popup and its 7-column number grid are built on first use and reused afterwards.
        if (questionPopup == null) {
            View root = LayoutInflater.from(this).inflate(R.layout.group_question, null, false);
            questionList = (RecyclerView) root.findViewById(R.id.view_question_list);
            questionList.setHasFixedSize(true);
            questionListAdapter = new QuestionNumberAdapter(questions);
            questionListAdapter.setOnItemClickListener(this);
            questionList.setAdapter(questionListAdapter);
            questionList.setLayoutManager(new GridLayoutManager(this, 7));
            ((ImageButton) root.findViewById(R.id.imageButton_close)).setOnClickListener(new PopupDismissClickListener2(this));
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Point p = new Point();
            wm.getDefaultDisplay().getSize(p);
            // Height is 60% of the screen with integer division done first: 1920 gives 192 * 6 =
            // 1152 px, and 1925 also gives 1152.
            questionPopup = new PopupWindow(root, WindowManager.LayoutParams.MATCH_PARENT, p.y / 10 * 6);
            questionPopup.setFocusable(true);
            questionPopup.setOutsideTouchable(true);
            questionPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            questionPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            questionPopup.setAnimationStyle(R.style.PopWindowTheme);
            questionPopup.setOnDismissListener(new PopupDismissListener(this));
        }
        // On every show the grid highlights and scrolls to the current question. The window behind
        // is then dimmed and faded from 1 to 0.3.
        questionListAdapter.setCurrentIndex(currentIndex);
        questionList.scrollToPosition(currentIndex);
        questionListAdapter.notifyDataSetChanged();
        questionPopup.showAtLocation((View) findViewById(R.id.textView_bottom), Gravity.BOTTOM, 0, 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        animateWindowAlpha(1f, 0.3f);
    }

    /**
     * Writes the favourite state for the current question and updates the label. Removal is only
     * attempted when the question is actually stored; adding is done unconditionally.
     */
    private void setCollected(boolean collected) {
        if (!collected) {
            if (globalData.getMyDataBase().isCollected(questions.get(currentIndex).getLabel(), subject))
                globalData.getMyDataBase().removeCollect(questions.get(currentIndex).getLabel(), subject);
        } else
            globalData.getMyDataBase()
                    .addCollect(questions.get(currentIndex).getLabel(), subject);
        ((TextView) collectButton.findViewById(R.id.textView_collect))
                .setText(collected ? "已收藏" : "收藏");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressed state is black at alpha 80 of 255; released state is fully transparent.
        int colorFrom = Color.argb(0, 0, 0, 0);
        int colorTo = Color.argb(80, 0, 0, 0);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundColor(colorTo);
                break;
            case MotionEvent.ACTION_UP:
                v.setBackgroundColor(colorFrom);
                onClick(v);
                break;
            default:
                break;
        }
        // Consuming every event, including ACTION_DOWN, is what makes the matching ACTION_UP
        // arrive here so that onClick can run.
        return true;
    }

    @Override
    public void onItemClick(int position) {
        // Jumps to the tapped number; the resulting onPageSelected updates currentIndex and the
        // collect label.
        viewPager.setCurrentItem(position);
        if (questionPopup != null) {
            questionPopup.dismiss();
        }
    }

    /**
     * Creates one ExamFragment per question and acts as its listener, forwarding the answer and
     * ready callbacks to the activity.
     */
    private class ExamPagerAdapter extends FragmentStatePagerAdapter implements ExamFragment.OnAnswerListener, ExamFragment.OnFragmentReadyListener {

        public ExamPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int currentPageIndex) {
            // The state adapter may destroy pages and call getItem again, so each call builds a
            // new fragment and rewires both listeners.
            ExamFragment fragment = ExamFragment.newInstance(subject);
            fragment.setIndex(currentPageIndex);
            fragment.setItem(questions.get(currentPageIndex));
            fragment.setOnFragmentReadyListener(this);
            fragment.setOnAnswerListener(this);
            return fragment;
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public void onFragmentReady(ExamFragment examFragment) {
            goToNextQuestion(examFragment);
        }

        @Override
        public void onAnswer(int questionType, String answer, int position) {
            recordAnswer(questionType, answer, position);
        }
    }

    private void goToNextQuestion(ExamFragment fragment) {
        // Reads the answer saved earlier by recordAnswer (the remark) and the right answer (the
        // subtitle) of the current question.
        String myAnswer = this.questions.get(currentIndex).getRemark();
        String rightAnswer = this.questions.get(currentIndex).getSubtitle();
        judgeAnswer(myAnswer, rightAnswer, currentIndex);
        fragment.showAnswer(rightAnswer);
        // ViewPager clamps the target page, so on the last question the pager stays where it is.
        if (currentIndex < questions.size())
            viewPager.setCurrentItem(currentIndex + 1);
    }

    private void recordAnswer(int questionType, String answer, int position) {
        String rightAnswer = this.questions.get(currentIndex).getSubtitle();
        // The answer is stored as the remark even when judging is deferred, so goToNextQuestion
        // can judge it later from this value.
        this.questions.get(currentIndex).setRemark(answer);
        // type 3 is judged later, when the fragment is ready
        if (questionType != 3) {
            judgeAnswer(answer, rightAnswer, position);
        }
    }

    @SuppressLint("DefaultLocale")
    private void judgeAnswer(String myAnswer, String rightAnswer, int index) {
        // Order-insensitive comparison: "BA" and "AB" both sort to "[A, B]" and count as right,
        // while "AB" and "ABC" do not.
        boolean answerErr = !sortChars(myAnswer).equals(sortChars(rightAnswer));
        if (answerErr) {
            // "F" or "T" is stored on the question at index, but the database records use the
            // question at currentIndex.
            this.questions.get(index).setDetail("F");
            globalData.getMyDataBase().removeRightRecord(this.questions.get(currentIndex).getLabel(), subject);
            globalData.getMyDataBase().addErrorRecord(this.questions.get(currentIndex).getLabel(), subject);
        } else {
            this.questions.get(index).setDetail("T");
            globalData.getMyDataBase().addRightRecord(this.questions.get(currentIndex).getLabel(), subject);
            if (recordHistory)
                globalData.getMyDataBase().removeErrorRecord(this.questions.get(currentIndex).getLabel(), subject);
        }
        // The counter increases on every judgement; for example, the 3rd judgement out of 100
        // questions shows "3/100".
        progressText.setText(String.format("%d/%d", ++answeredCount, questions.size()));
    }

    private void scheduleAutoAdvance(int currentIndex) {
        // Message type 1 carries the page index in arg1 and is delivered to SlideHandler after
        // delayMillis (1000 ms).
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = currentIndex;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    private String sortChars(String str) {
        char[] charArray = str.toCharArray();
        Arrays.sort(charArray);
        // Arrays.toString yields a bracketed, comma-separated form, for example "[A, C]"; it is
        // only compared, never shown.
        return Arrays.toString(charArray);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with result 1002 and a slide-out transition. Every key, Back or not, is
        // reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1002);
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return true;
        }
        return true;
    }
}
