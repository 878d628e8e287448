/*
 * User-level steps for the exam tests: starting the app, running its started services until the
 * bank import is done, opening the exam screen, tapping subject-page buttons with the car-type
 * dialog, and reading and answering questions. Every step that changes the screen ends by running
 * the looper through until, so callers read a settled UI. Started screens are collected by
 * Robolectric and consumed in order, so steps clear them first and then take the one their tap
 * started. The exam screen's controller is kept between steps so backToExam can drive its
 * lifecycle after another screen covered it.
 */
package com.talvilia.student.dadaapp.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.ExamActivity;
import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.Fragment.ExamFragment;
import com.talvilia.student.dadaapp.Fragment.Km1Fragment;
import com.talvilia.student.dadaapp.Fragment.Km2Fragment;
import com.talvilia.student.dadaapp.Fragment.Km3Fragment;
import com.talvilia.student.dadaapp.Fragment.Km4Fragment;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The exam journeys' steps as a user takes them: the app's start (with the services it starts run
 * as the system would), the exam screen from Home, the subject pages' buttons with the car-type
 * dialog, and the question pages.
 */
final class ExamScreens {
    /**
     * Static helpers only; never instantiated.
     */
    private ExamScreens() {
    }

    /** Runs the main looper, with its clock moving, until the condition holds (at most 10 s). */
    static void until(Callable<Boolean> condition) throws Exception {
        // Each looper turn moves the clock 100 ms, so delayed work posted by the app gets to run.
        Host.until(Duration.ofMillis(100), condition);
    }

    /** The app's start: MainActivity, with the question bank's import done when asked. */
    static MainActivity start(boolean withBank) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (withBank) {
            importBank();
        }
        return main;
    }

    /** The services the app started, run as the system would; returns once the question bank is imported. */
    static void importBank() throws Exception {
        // The bank counts as imported once GlobalData reports that exams can start.
        Host.runStartedServices();
        until(() -> GlobalData.newInstance().isCanExam());
    }

    /**
     * Set by every openExam and read by backToExam, so backToExam needs an openExam earlier in the
     * same test.
     */
    private static ActivityController<ExamActivity> examScreen;

    /** Home's 驾考 button: the exam screen. */
    static ExamActivity openExam(MainActivity main) throws Exception {
        // Without this, the next started screen could be a permission request instead of the exam
        // screen.
        dropStartedScreens();
        main.findViewById(R.id.button_1).performClick();
        examScreen = Robolectric.buildActivity(ExamActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        until(() -> true);
        return examScreen.get();
    }

    /** The exam screen on the subject's tab (1..4). */
    static ExamActivity exam(int subject) throws Exception {
        ExamActivity exam = openExam(start(true));
        // Subject 1..4 picks the tab by index subject - 1; any other number throws an index error.
        exam.findViewById(new int[]{R.id.exam_tab_km1, R.id.exam_tab_km2, R.id.exam_tab_km3, R.id.exam_tab_km4}[subject - 1]).performClick();
        until(() -> true);
        return exam;
    }

    /** Back on the exam screen from a screen it opened (it was stopped meanwhile). */
    static void backToExam() throws Exception {
        // The full cycle from resumed through stopped and back, as the system would run it when
        // the covering screen closes.
        examScreen.pause().stop().restart().start().resume();
        until(() -> true);
    }

    /** A button of the shown subject page; car (1..3) is picked in the car-type dialog if it opens. */
    static Intent tap(ExamActivity exam, int buttonId, int car) throws Exception {
        ViewPager pager = exam.findViewById(R.id.exam_pager);
        // Cleared first, so the returned intent belongs to this tap; it is null when the tap
        // starts nothing.
        dropStartedScreens();
        pageView(pager).findViewById(buttonId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The car dialog appears only for some buttons; the latest dialog is checked to see
        // whether one opened.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            // Car 1..3 maps to radioButton_1..3, and the positive button confirms the choice.
            dialog.findViewById(new int[]{R.id.radioButton_1, R.id.radioButton_2, R.id.radioButton_3}[car - 1]).performClick();
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        until(() -> true);
        return shadowOf(exam).getNextStartedActivity();
    }

    /** The shown subject page of the exam screen (科一..科四 are pages 0..3). */
    static View pageView(ViewPager pager) {
        // The pager's current index picks the fragment class; the first fragment of that class in
        // the manager is taken.
        Class<?> page = new Class<?>[]{Km1Fragment.class, Km2Fragment.class, Km3Fragment.class, Km4Fragment.class}[pager.getCurrentItem()];
        for (Fragment fragment : ((FragmentActivity) pager.getContext()).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Forgets the screens started so far and not opened (the permission requests), so the next journey sees its own. */
    static void dropStartedScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The view of a screen's fragment of the type. */
    static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        // The first fragment of the type wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static <T extends Activity> T launch(Intent intent) throws Exception {
        // The screen's class comes from the intent, and T is whatever the caller assigns it to; a
        // mismatch fails at that assignment with a cast error.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        until(() -> true);
        return activity;
    }

    /** The question shown by a question pager (SJLX, MNKS), once laid out. */
    static ExamFragment question(FragmentActivity activity) throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewPager_exam);
        ExamFragment[] shown = new ExamFragment[1];
        // Polled because the pager builds pages later; the fragment must match the current
        // position and have its view in the pager with the options laid out.
        until(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                View view = fragment.getView();
                if (fragment instanceof ExamFragment && ((ExamFragment) fragment).getPosition() == pager.getCurrentItem()
                        && view != null && view.getParent() == pager && view.findViewById(R.id.exam_options) != null) {
                    shown[0] = (ExamFragment) fragment;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** The right answer of the shown question, as its answer panel tells it ("答案：B" gives "B"). */
    static String rightAnswer(ExamFragment question) {
        // Drops the first three characters, so the label must carry that prefix before the codes.
        return text(question.getView(), R.id.exam_answer_text).substring(3);
    }

    /** Taps the options with these codes; a multiple-choice question is then confirmed with 确定. */
    static void answer(ExamFragment question, String codes) throws Exception {
        ViewGroup options = question.getView().findViewById(R.id.exam_options);
        // Codes are matched against option tags; a code with no matching option is ignored, and a
        // repeated code taps its option again.
        for (char code : codes.toCharArray()) {
            for (int i = 0; i < options.getChildCount(); i++) {
                if (String.valueOf(code).equals(options.getChildAt(i).getTag())) {
                    options.getChildAt(i).performClick();
                }
            }
        }
        View confirm = question.getView().findViewById(R.id.exam_confirm);
        // Only multiple choice shows the confirm button; other questions are judged on the tap
        // itself.
        if (confirm.getVisibility() == View.VISIBLE) {
            confirm.performClick();
        }
        until(() -> true);
    }

    /** Answers the mock exam's first questions rightly, one after the other as the exam moves on. */
    static void answerRightly(FragmentActivity exam, int count) throws Exception {
        ViewPager pager = exam.findViewById(R.id.viewPager_exam);
        for (int i = 0; i < count; i++) {
            ExamFragment question = question(exam);
            answer(question, rightAnswer(question));
            // Clamped to the last index: with 50 questions, after answering index 49 the pager
            // cannot move on, so it waits for 49.
            int next = Math.min(i + 1, pager.getAdapter().getCount() - 1);
            // Waits for the exam to move itself on after each answer.
            until(() -> pager.getCurrentItem() == next);
        }
    }

    /** A wrong answer to the shown question: another option (multiple choice: one code fewer or more). */
    static String wrongAnswer(ExamFragment question) {
        String right = rightAnswer(question);
        // Judgement questions use the codes Y and N.
        if (right.equals("Y")) {
            return "N";
        }
        if (right.equals("N")) {
            return "Y";
        }
        // Multiple choice: dropping the first code makes "ABD" into "BD".
        if (right.length() > 1) {
            return right.substring(1);
        }
        // Single choice: any answer other than A gives A; A gives B.
        return right.equals("A") ? "B" : "A";
    }

    /** The rows of a paged list (RefreshScrollRecyclerView) of a screen. */
    static RecyclerView list(Activity activity, int id) {
        return ((RefreshScrollRecyclerView) activity.findViewById(id)).getPullRefreshRecyclerView().getRecyclerView();
    }

    /** A tap on a view that answers touches only (the exam screens' bottom buttons). */
    static void touch(View view) throws Exception {
        // Down then up at the view's origin with zero times, enough for a touch listener to see a
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        until(() -> true);
    }

    static boolean popupShown() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null means no popup has ever been shown; a dismissed one fails the isShowing check.
        return popup != null && popup.isShowing();
    }

    /** The content of the popup shown last. */
    static View popup() {
        // Fails the test instead of returning a dismissed popup's content.
        if (!popupShown()) {
            throw new AssertionError("no popup shown");
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // The view must be a TextView; any other view throws a cast error.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
