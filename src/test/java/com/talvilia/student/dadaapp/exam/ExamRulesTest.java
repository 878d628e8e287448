/*
 * Robolectric tests that walk the exam journeys through the ExamScreens steps and check what each
 * rule leaves behind: toasts, dialogs, popup texts, the next started screen, preferences and the
 * right and wrong records in the database. Every test but the first builds the app with the bank
 * imported through exam(subject), which opens the exam screen on that subject's tab with the first
 * car type. Assertions read state after a settle step, so each tap is followed by the looper being
 * run before anything is checked.
 */
package com.talvilia.student.dadaapp.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.talvilia.student.dadaapp.Activity.ErrorAndCollectActivity;
import com.talvilia.student.dadaapp.Activity.ExamActivity;
import com.talvilia.student.dadaapp.Activity.ExamInfoActivity;
import com.talvilia.student.dadaapp.Activity.KYQActivity;
import com.talvilia.student.dadaapp.Activity.LoginActivity;
import com.talvilia.student.dadaapp.Activity.MNKSActivity;
import com.talvilia.student.dadaapp.Activity.SJLXActivity;
import com.talvilia.student.dadaapp.Activity.UserCommentActivity;
import com.talvilia.student.dadaapp.DataBase.DataBaseManager;
import com.talvilia.student.dadaapp.Fragment.ErrorFragment;
import com.talvilia.student.dadaapp.Fragment.ExamFragment;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.talvilia.student.dadaapp.exam.ExamScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the exam jobs apply: the bank's import first, answer checking, pass marks, auto-removal, sign-in for comments. */
@RunWith(RobolectricTestRunner.class)
public class ExamRulesTest {
    /**
     * Right and wrong records are read back per subject, keyed by the subject number as a string
     * ("1".."4").
     */
    private final DataBaseManager db = GlobalData.newInstance().getMyDataBase();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any screen being built.
        Host.backend();
    }

    /** Until the bundled bank is imported, practice and the mock exam only say 题库正在准备中; once imported they open. */
    @Test
    public void questionsWaitForTheBanksImport() throws Exception {
        // start(false) skips importBank, so the bank's import has not finished when the buttons
        // are tapped.
        ExamActivity exam = openExam(start(false));
        // Practice is refused without starting a screen, so tap returns null and the toast is the
        // only sign.
        assertNull(tap(exam, R.id.button_sjlx, 1));
        assertEquals("题库正在准备中,请稍后再试", ShadowToast.getTextOfLatestToast());
        // The mock exam's info screen opens before the import; only its start button is held back.
        ExamInfoActivity info = launch(tap(exam, R.id.button_mnks, 1));
        info.findViewById(R.id.button_start_exam).performClick();
        // The button stays enabled after the refusal, so the same press can succeed once the bank
        // is ready.
        assertNull(shadowOf(info).getNextStartedActivity());
        assertTrue(info.findViewById(R.id.button_start_exam).isEnabled());

        // The same exam and info screens are reused after the import, so the check happens on each
        // tap and not when a screen is built.
        importBank();
        assertEquals(SJLXActivity.class.getName(), tap(exam, R.id.button_sjlx, 1).getComponent().getClassName());
        info.findViewById(R.id.button_start_exam).performClick();
        assertEquals(MNKSActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** A multiple-choice answer counts once confirmed, in any order of the options; part of the options is wrong. */
    @Test
    public void multipleChoiceIsJudgedOnConfirm() throws Exception {
        // Subject four's tab, with the first car type picked in the dialog.
        SJLXActivity practice = launch(tap(exam(4), R.id.button_sjlx, 1));
        ExamFragment question = nextOfType(practice, "多选题");
        String right = rightAnswer(question);
        View options = question.getView().findViewById(R.id.exam_options);
        // Taps the right options last to first: for "ABD" the taps go D, B, A, so option order
        // cannot matter.
        for (int i = right.length() - 1; i >= 0; i--) {
            options.findViewWithTag(right.substring(i, i + 1)).performClick();
        }
        // Selecting options alone scores nothing; only the confirm below judges the answer.
        assertEquals("0/50", text(practice, R.id.textView_all_point));
        question.getView().findViewById(R.id.exam_confirm).performClick();
        // A condition that holds at once is the files' way of settling the looper after a tap
        // before the screen is read.
        until(() -> true);
        assertEquals("1/50", text(practice, R.id.textView_all_point));
        assertEquals(1, db.queryRightRecords("4").size());

        // nextOfType skips the question already answered, because its answer panel now shows.
        question = nextOfType(practice, "多选题");
        // Drops the first right code, so "ABD" becomes "BD"; a partial selection is recorded as
        // wrong.
        answer(question, rightAnswer(question).substring(1));
        assertEquals(1, db.queryErrorRecords("4").size());
    }

    /** Subject 4 passes with 45 of 50: 44 right answers fail, and after 再考一次 45 pass. */
    @Test
    public void subjectFourPassesWithFortyFive() throws Exception {
        ExamInfoActivity info = launch(tap(exam(4), R.id.button_mnks, 1));
        // The info screen must state the subject, the question count, the time and the pass mark.
        assertTrue(Host.texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("科目四", "50题", "30分钟", "满分50,45分及格")));
        info.findViewById(R.id.button_start_exam).performClick();
        MNKSActivity mock = launch(shadowOf(info).getNextStartedActivity());
        // The timer starts at the full thirty minutes.
        assertEquals("30:00", text(mock, R.id.textView_time));
        answerRightly(mock, 44);
        // The upload button answers touches only, so a click would not submit.
        touch(mock.findViewById(R.id.button_upload));
        // One short of the pass mark: the fail text is shown with the score 44.
        assertTrue(Host.texts(popup()).containsAll(Arrays.asList("很遗憾，考试未通过", "44")));

        // The restart stays on the same mock screen, and answerRightly counts again from the
        // question it then shows.
        popup().findViewById(R.id.button_again).performClick();
        // 45 is exactly the pass mark stated on the info screen.
        answerRightly(mock, 45);
        touch(mock.findViewById(R.id.button_upload));
        assertTrue(Host.texts(popup()).containsAll(Arrays.asList("恭喜你，考试通过！", "45")));
    }

    /** With 答对后自动移除错题 switched off a right answer keeps the wrong record; the records can be cleared. */
    @Test
    public void wrongRecordStaysWhenAutoRemoveIsOff() throws Exception {
        ExamActivity exam = exam(1);
        SJLXActivity practice = launch(tap(exam, R.id.button_sjlx, 1));
        ExamFragment question = question(practice);
        answer(question, wrongAnswer(question));
        // The exam screen was stopped under the practice screen, so its lifecycle is driven back
        // by hand before the next tap.
        practice.finish();
        backToExam();

        ErrorAndCollectActivity review = launch(tap(exam, R.id.button_ctsc, 1));
        // The assertion holds only if this click turned the switch off, so for subject one
        // auto-removal starts on.
        review.findViewById(R.id.switch_auto).performClick();
        assertFalse(PrefsUtils.getAutoDelete(review, "1"));
        review.findViewById(R.id.button_error).performClick();
        // The error practice is started for a result, so it is found among the started-for-result
        // screens.
        practice = launch(shadowOf(review).getNextStartedActivityForResult().intent);
        question = question(practice);
        answer(question, rightAnswer(question));
        // With auto-removal off, the wrong record survives the right answer and a right record is
        // added beside it.
        assertEquals(1, db.queryErrorRecords("1").size());
        assertEquals(1, db.queryRightRecords("1").size());

        // Clearing takes two steps, the fragment's clear button and then the popup's confirm; the
        // count label must then read "0".
        fragmentView(review, ErrorFragment.class).findViewById(R.id.button_clear).performClick();
        popup().findViewById(R.id.button_true).performClick();
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(review, R.id.textView_error_num));
    }

    /** Signed out, a question comment and an exam-mates post are not sent: the dialog offers the sign-in. */
    @Test
    public void commentsAskSignedOutUsersToSignIn() throws Exception {
        ExamActivity exam = exam(1);
        SJLXActivity practice = launch(tap(exam, R.id.button_sjlx, 1));
        // The bottom comment button answers touches only, like upload.
        touch(practice.findViewById(R.id.button_comment));
        UserCommentActivity comment = launch(shadowOf(practice).getNextStartedActivity());
        ((EditText) comment.findViewById(R.id.editText_user_comment)).setText("不错");
        comment.findViewById(R.id.button_comment).performClick();
        signInOffered(comment);

        // The exam-mates screen is opened from the subject page's more button, not from the
        // practice screen.
        pageView(exam.findViewById(R.id.exam_pager)).findViewById(R.id.imageButton_more).performClick();
        KYQActivity mates = launch(shadowOf(exam).getNextStartedActivity());
        ((EditText) mates.findViewById(R.id.editText_user_comment)).setText("不错");
        mates.findViewById(R.id.button_user_comment).performClick();
        signInOffered(mates);
    }

    /**
     * Checks the sign-in dialog on the given screen and that its positive button opens sign-in on
     * top of that screen.
     */
    private static void signInOffered(Activity screen) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("您还没有登录，请先登录"));
        // Earlier starts are forgotten so the next started screen can only come from the dialog's
        // button.
        dropStartedScreens();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> true);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The screen stays open under sign-in, so the typed text is not lost.
        assertFalse(screen.isFinishing());
    }

    /** Moves on through the practice until a question of the type (判断题, 单选题, 多选题) shows. */
    private static ExamFragment nextOfType(SJLXActivity practice, String type) throws Exception {
        // The loop has no bound of its own; it ends only when a matching question turns up.
        ViewPager pager = practice.findViewById(R.id.viewPager_exam);
        while (true) {
            ExamFragment question = question(practice);
            if (type.equals(text(question.getView(), R.id.exam_question_type))
                    && question.getView().findViewById(R.id.exam_answer_panel).getVisibility() != View.VISIBLE) {
                return question;
            }
            // No smooth scroll, so the new page is current at once; question() then waits for its
            // layout.
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        }
    }
}
