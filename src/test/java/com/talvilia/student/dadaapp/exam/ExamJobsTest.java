/*
 * Takes the exam part of the app through its user jobs under Robolectric: random practice, the
 * mock exam and its records, and wrong and collected questions. It also covers question comments,
 * the exam-mates circle, skill videos, score sharing and the pass guarantee. Screens are mostly
 * opened by tapping an entry on ExamActivity through the ExamScreens helpers, then launching the
 * started intent. Results are checked in three places: the views, the local database from
 * GlobalData, and the Backend that Host.backend() returns before each test. The database is
 * queried with the same "1" that exam(1) is given. backend.quietFor is awaited wherever a paging
 * request may still be running before a scroll.
 */
package com.talvilia.student.dadaapp.exam;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.VideoView;

import com.talvilia.student.dadaapp.Activity.AssurePassThroughActivity;
import com.talvilia.student.dadaapp.Activity.ErrorAndCollectActivity;
import com.talvilia.student.dadaapp.Activity.ExamActivity;
import com.talvilia.student.dadaapp.Activity.ExamInfoActivity;
import com.talvilia.student.dadaapp.Activity.ExamResultHistoryActivity;
import com.talvilia.student.dadaapp.Activity.KYQActivity;
import com.talvilia.student.dadaapp.Activity.KmVideoInfoActivity;
import com.talvilia.student.dadaapp.Activity.MNKSActivity;
import com.talvilia.student.dadaapp.Activity.SJLXActivity;
import com.talvilia.student.dadaapp.Activity.UserCommentActivity;
import com.talvilia.student.dadaapp.DataBase.DataBaseManager;
import com.talvilia.student.dadaapp.Enrolment;
import com.talvilia.student.dadaapp.Fragment.CollectFragment;
import com.talvilia.student.dadaapp.Fragment.ExamFragment;
import com.talvilia.student.dadaapp.Fragment.Km3Fragment;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.SignIn;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.TitleToolBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unionpay.UPPayActivity;
import com.unionpay.UPPayAssistEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.talvilia.student.dadaapp.exam.ExamScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam jobs, each from the app's start as a user takes it. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {
    /**
     * The app's own database, reached through the GlobalData singleton, so records the screens
     * write can be read back directly.
     */
    private final DataBaseManager db = GlobalData.newInstance().getMyDataBase();
    /**
     * Set again before each test. skillVideos edits its store, and its quietFor guards scrolls
     * that load more.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.backend();
    }

    /** Random practice for the car type picked once; a wrong and a right answer recorded, a question collected. */
    @Test
    public void randomPractice() throws Exception {
        ExamActivity exam = exam(1);
        // The started intent is returned rather than opened, so its extras are checked before
        // launch builds the screen from it.
        Intent intent = tap(exam, R.id.button_sjlx, 2);
        assertEquals("B2,A2", intent.getStringExtra("CX_Type"));
        assertEquals("随机练习", intent.getStringExtra("Type"));
        SJLXActivity practice = launch(intent);
        // The counter reads answered over total: 0/116 before any answer, 1/116 after the wrong
        // one and 2/116 after the right one.
        assertEquals("0/116", text(practice, R.id.textView_all_point));

        ExamFragment question = question(practice);
        answer(question, wrongAnswer(question));
        assertEquals("1/116", text(practice, R.id.textView_all_point));
        // A wrong answer opens the answer panel and is written as one error record.
        assertEquals(View.VISIBLE, question.getView().findViewById(R.id.exam_answer_panel).getVisibility());
        assertEquals(1, db.queryErrorRecords("1").size());
        // The wrong question's id is kept to check that the collect button stored that very
        // question.
        String wrong = db.queryErrorRecords("1").get(0).getQuestionId();
        touch(practice.findViewById(R.id.button_collect));
        assertEquals("已收藏", text(practice, R.id.textView_collect));
        assertTrue(db.isCollected(wrong, "1"));

        // 全部: the questions by number (the shown one 当前); a number opens its question
        practice.findViewById(R.id.button_all).performClick();
        RecyclerView numbers = popup().findViewById(R.id.view_question_list);
        until(() -> numbers.getChildCount() > 2);
        assertEquals("当前", text(numbers.getChildAt(0), R.id.view_question));
        assertEquals("2", text(numbers.getChildAt(1), R.id.view_question));
        // Number 2 is list index 1, so the pager moves to item 1. That question is not collected,
        // so the label reads 收藏 again.
        numbers.getChildAt(1).performClick();
        until(() -> true);
        assertEquals(1, ((ViewPager) practice.findViewById(R.id.viewPager_exam)).getCurrentItem());
        assertEquals("收藏", text(practice, R.id.textView_collect));
        question = question(practice);
        answer(question, rightAnswer(question));
        assertEquals("2/116", text(practice, R.id.textView_all_point));
        assertEquals(1, db.queryRightRecords("1").size());

        // subject 4 takes the car type chosen before, without the dialog
        practice.finish();
        backToExam();
        exam.findViewById(R.id.exam_tab_km4).performClick();
        intent = tap(exam, R.id.button_sjlx, 3);
        assertEquals("4", intent.getStringExtra("KM_Type"));
        assertEquals("B2,A2", intent.getStringExtra("CX_Type"));
        assertEquals("0/50", text(launch(intent), R.id.textView_all_point));
    }

    /** The mock exam's rules, answers counted, 交卷 shows the score and uploads it (signed out), 再考一次 starts afresh. */
    @Test
    public void mockExam() throws Exception {
        ExamActivity exam = exam(1);
        // Subject 1's mock exam has 100 questions in 45 minutes and needs 90 of 100 to pass, so
        // the timer starts at 45:00.
        ExamInfoActivity info = launch(tap(exam, R.id.button_mnks, 1));
        assertTrue(Host.texts(info).containsAll(Arrays.asList("科目一", "100题", "45分钟", "满分100,90分及格")));
        info.findViewById(R.id.button_start_exam).performClick();
        MNKSActivity mock = launch(shadowOf(info).getNextStartedActivity());
        assertEquals("45:00", text(mock, R.id.textView_time));

        ViewPager pager = mock.findViewById(R.id.viewPager_exam);
        ExamFragment question = question(mock);
        answer(question, rightAnswer(question));
        // A right answer moves the pager on by itself to item 1, and the wrong answer is then
        // given on that question.
        until(() -> pager.getCurrentItem() == 1);
        question = question(mock);
        answer(question, wrongAnswer(question));
        assertEquals("1", text(mock, R.id.textView_right_num));
        assertEquals("1", text(mock, R.id.textView_error_num));

        // Submitting with one right answer gives a mark of 1, below the 90 needed, so the fail
        // message shows. The result is still uploaded with no user signed in.
        touch(mock.findViewById(R.id.button_upload));
        assertEquals("已交卷", text(mock, R.id.textView_upload));
        assertTrue(Host.texts(popup()).contains("很遗憾，考试未通过"));
        assertEquals("1", text(popup(), R.id.textView_mark));
        until(() -> "上传考试结果成功".equals(ShadowToast.getTextOfLatestToast()));

        // Trying again resets both counters to 0, the submit label, and the pager to the first
        // question, and answering then counts as before.
        popup().findViewById(R.id.button_again).performClick();
        until(() -> true);
        assertEquals("交卷", text(mock, R.id.textView_upload));
        assertEquals("0", text(mock, R.id.textView_right_num));
        assertEquals("0", text(mock, R.id.textView_error_num));
        assertEquals(0, pager.getCurrentItem());
        question = question(mock);
        answer(question, rightAnswer(question));
        assertEquals("1", text(mock, R.id.textView_right_num));
        until(() -> pager.getCurrentItem() == 1);
    }

    /** The mock exams' results listed newest first, ten a page, with the number of results beaten. */
    @Test
    public void examRecords() throws Exception {
        ExamActivity exam = exam(1);
        ExamInfoActivity info = launch(tap(exam, R.id.button_mnks, 1));
        info.findViewById(R.id.button_start_exam).performClick();
        MNKSActivity mock = launch(shadowOf(info).getNextStartedActivity());
        // each result stored before the next exam, so they are listed in the order taken
        for (int i = 0; i < 10; i++) {
            // The toast is reset each round, so the wait sees this round's upload toast and not
            // the one left from the round before.
            ShadowToast.reset();
            touch(mock.findViewById(R.id.button_upload));
            until(() -> "上传考试结果成功".equals(ShadowToast.getTextOfLatestToast()));
            popup().findViewById(R.id.button_again).performClick();
        }
        // Ten results of 0 are followed by an eleventh of 1, which is the newest and has beaten
        // the ten before it.
        ExamFragment question = question(mock);
        answer(question, rightAnswer(question));
        ShadowToast.reset();
        touch(mock.findViewById(R.id.button_upload));
        until(() -> "上传考试结果成功".equals(ShadowToast.getTextOfLatestToast()));

        ExamResultHistoryActivity records = launch(tap(exam, R.id.button_ksjl, 1));
        // a load-more fired while the list was still empty may be under way: the scroll below is dropped until it ends
        until(() -> Host.texts(records).contains("分数 1") && backend.quietFor(300));
        assertTrue(Host.texts(records).contains("你击败了10人"));
        // the second page (the eleventh result) comes once the list is scrolled to its end
        RecyclerView rows = list(records, R.id.list_exam_result);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // Eleven results at ten a page make a second page of one, after which the adapter holds
        // the 11 results plus two further items.
        until(() -> rows.getAdapter().getItemCount() == 11 + 2);
    }

    /** Wrong and collected questions counted, practised (a right answer removes the wrong one), cleared. */
    @Test
    public void wrongAndCollected() throws Exception {
        ExamActivity exam = exam(1);
        SJLXActivity practice = launch(tap(exam, R.id.button_sjlx, 1));
        ExamFragment question = question(practice);
        answer(question, wrongAnswer(question));
        touch(practice.findViewById(R.id.button_collect));
        practice.finish();
        backToExam();

        ErrorAndCollectActivity review = launch(tap(exam, R.id.button_ctsc, 1));
        // The one wrongly answered question gives an error count of 1, and practising errors shows
        // 0/1.
        assertEquals("1", text(review, R.id.textView_error_num));
        review.findViewById(R.id.button_error).performClick();
        Intent intent = shadowOf(review).getNextStartedActivityForResult().intent;
        assertEquals("错题", intent.getStringExtra("Type"));
        practice = launch(intent);
        assertEquals("0/1", text(practice, R.id.textView_all_point));
        question = question(practice);
        answer(question, rightAnswer(question));
        practice.onBackPressed();
        // Robolectric does not pass results between activities by itself, so the practice screen's
        // result code is delivered to the review screen by hand. The count only reads 0 after
        // that.
        shadowOf(review).receiveResult(intent, shadowOf(practice).getResultCode(), null);
        assertEquals("0", text(review, R.id.textView_error_num));

        review.findViewById(R.id.button_2).performClick();
        // button_2 switches to the collect page, found as the CollectFragment among the review
        // screen's fragments.
        View collected = fragmentView(review, CollectFragment.class);
        assertEquals("1", text(collected, R.id.textView_collect_num));
        collected.findViewById(R.id.button_collect).performClick();
        intent = shadowOf(review).getNextStartedActivityForResult().intent;
        assertEquals("收藏", intent.getStringExtra("Type"));
        assertEquals("0/1", text(launch(intent), R.id.textView_all_point));
        collected.findViewById(R.id.button_clear).performClick();
        // Clearing asks for confirmation in a popup. Once confirmed, both the shown count and the
        // database's collects are empty.
        popup().findViewById(R.id.button_true).performClick();
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(collected, R.id.textView_collect_num));
        assertTrue(db.queryCollects("1").isEmpty());
    }

    /** A comment on the practised question, signed in, stored and shown under the question. */
    @Test
    public void questionComment() throws Exception {
        // Commenting needs a signed-in user, and the seeded user's name appears under the comment.
        SignIn.seededUser();
        ExamActivity exam = exam(1);
        SJLXActivity practice = launch(tap(exam, R.id.button_sjlx, 1));
        touch(practice.findViewById(R.id.button_comment));
        Intent intent = shadowOf(practice).getNextStartedActivity();
        UserCommentActivity comment = launch(intent);
        ((EditText) comment.findViewById(R.id.editText_user_comment)).setText("这题要看清是单选");
        comment.findViewById(R.id.button_comment).performClick();
        // The comment screen must finish before its success toast is checked.
        until(comment::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // the question's page made again (swiped away and back) reads its comments
        ViewPager pager = practice.findViewById(R.id.viewPager_exam);
        pager.setCurrentItem(2, false);
        until(() -> true);
        pager.setCurrentItem(0, false);
        ExamFragment question = question(practice);
        until(() -> Host.texts(question.getView()).stream().anyMatch(t -> t.endsWith("条评论")));
        // The comment rows live in the inner RecyclerView of the page's RefreshScrollRecyclerView.
        // Position 1 is scrolled to so the new comment's row is laid out and readable.
        RecyclerView rows = ((RefreshScrollRecyclerView) question.getView().findViewById(R.id.exam_comment_list)).getPullRefreshRecyclerView().getRecyclerView();
        rows.scrollToPosition(1);
        until(() -> Host.texts(question.getView()).contains("这题要看清是单选"));
        assertTrue(Host.texts(question.getView()).contains("李学员"));
    }

    /** The exam-mates circle: the subject page's six, the list paged, a post, a reply to a name. */
    @Test
    public void examMates() throws Exception {
        SignIn.seededUser();
        ExamActivity exam = exam(1);
        View page = pageView(exam.findViewById(R.id.exam_pager));
        // The subject page shows the total of twelve mates and six of them in its own list.
        until(() -> Host.texts(page).contains("现讨论考友12人"));
        assertEquals(6, ((RecyclerView) page.findViewById(R.id.recyclerView_KY)).getAdapter().getItemCount());
        page.findViewById(R.id.imageButton_more).performClick();
        KYQActivity mates = launch(shadowOf(exam).getNextStartedActivity());
        RecyclerView rows = list(mates, R.id.list_kyq);
        // The first page holds at least ten rows. Once no request is running, scrolling to the
        // last row loads the rest, up to twelve.
        until(() -> rows.getAdapter().getItemCount() >= 10 && backend.quietFor(300));
        assertEquals("终于拿到驾照了，谢谢大家", text(rows.getChildAt(0), R.id.textView_user_comment));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        until(() -> rows.getAdapter().getItemCount() == 12);

        ((EditText) mates.findViewById(R.id.editText_user_comment)).setText("明天科一考试，加油");
        mates.findViewById(R.id.button_user_comment).performClick();
        // The post adds a thirteenth row, which then appears first, and the input is emptied.
        until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && rows.getAdapter().getItemCount() == 13);
        rows.scrollToPosition(0);
        until(() -> "明天科一考试，加油".equals(text(rows.getChildAt(0), R.id.textView_user_comment)));
        assertEquals("", text(mates, R.id.editText_user_comment));

        // Tapping a name in a row fills the input with @, that name and a trailing space, ready
        // for a reply.
        rows.getChildAt(1).findViewById(R.id.textView_user_name).performClick();
        assertEquals("@赵磊 ", text(mates, R.id.editText_user_comment));
    }

    /** Subjects 2 and 3's skills from the server; tiles and the ad open their pages, a video is downloaded and played. */
    @Test
    public void skillVideos() throws Exception {
        List<Map<String, Object>> videos = backend.store().table("videos");
        // Twenty-three copies of the third video, with ids 100 to 122, make the list long enough
        // for more than one page at ten a page.
        for (int i = 0; i < 23; i++) {
            Map<String, Object> more = new HashMap<>(videos.get(2));
            more.put("id", String.valueOf(100 + i));
            videos.add(more);
        }
        ExamActivity exam = exam(2);
        // The subject 2 page is itself a RefreshScrollRecyclerView, whose inner RecyclerView holds
        // the tiles and video rows.
        RecyclerView page = ((RefreshScrollRecyclerView) pageView(exam.findViewById(R.id.exam_pager))).getPullRefreshRecyclerView().getRecyclerView();
        until(() -> Host.texts(page).contains("倒车入库") && backend.quietFor(300));
        assertTrue(Host.texts(page).containsAll(Arrays.asList("倒库技巧", "侧方停车技巧", "半坡起步技巧")));
        // a further page of videos (ten a page) comes under those shown
        int shown = page.getAdapter().getItemCount();
        page.scrollToPosition(shown - 1);
        until(() -> page.getAdapter().getItemCount() > shown && backend.quietFor(300));
        // Back at the top, the first rows are laid out again for the taps that follow.
        page.scrollToPosition(0);
        until(() -> Host.texts(page).contains("倒车入库"));
        // The subject 3 page, a Km3Fragment, loads its own skills as well.
        View km3 = fragmentView(exam, Km3Fragment.class);
        until(() -> Host.texts(km3).containsAll(Arrays.asList("灯光操作", "直线行驶")));
        // The second skill tile opens a web screen with that skill's title and page, and the ad
        // opens the exam ad page.
        page.findViewById(R.id.view_km_jq_2).performClick();
        Intent web = shadowOf(exam).getNextStartedActivity();
        assertEquals("侧方停车技巧", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/html/km2/skill2.html"));
        page.findViewById(R.id.imageView_Ad).performClick();
        assertTrue(shadowOf(exam).getNextStartedActivity().getStringExtra("url").endsWith("/html/exam/ad.html"));

        // The row at index 1 opens the detail screen for 倒车入库, as its title shows.
        page.getChildAt(1).performClick();
        KmVideoInfoActivity video = launch(shadowOf(exam).getNextStartedActivity());
        assertEquals("倒车入库", ((TitleToolBar) video.findViewById(R.id.actionBar)).getTitle());
        // The download target is the video's title under AppConstants.VIDEO_DIR, and it must not
        // exist before the download.
        File file = new File(AppConstants.VIDEO_DIR + "倒车入库");
        assertFalse(file.exists());
        VideoView player = video.findViewById(R.id.videoView_km);
        // the player cannot open the file that is not there yet
        shadowOf(player).getOnErrorListener().onError(null, 1, 0);
        video.findViewById(R.id.video_down).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.view_progress_down).getVisibility());
        until(() -> video.findViewById(R.id.view_progress_down).getVisibility() == View.GONE);
        // Once the progress view is gone, the file holds 64 * 1024 bytes and the player's path
        // points at it. The control button then starts playback.
        assertEquals(64 * 1024, file.length());
        assertEquals(file.getPath(), shadowOf(player).getVideoPath());
        video.findViewById(R.id.imageButton_video_control).performClick();
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
    }

    /** A passed mock exam's score shared to QQ, WeChat, Weibo and Moments; to Weibo also signed out. */
    @Test
    public void shareScore() throws Exception {
        SignIn.seededUser();
        ExamActivity exam = exam(1);
        ExamInfoActivity info = launch(tap(exam, R.id.button_mnks, 1));
        info.findViewById(R.id.button_start_exam).performClick();
        MNKSActivity mock = launch(shadowOf(info).getNextStartedActivity());
        // Ninety right answers reach the pass mark of 90, so the pass message and the mark 90 are
        // shown.
        answerRightly(mock, 90);
        touch(mock.findViewById(R.id.button_upload));
        assertTrue(Host.texts(popup()).containsAll(Arrays.asList("恭喜你，考试通过！", "90")));
        until(() -> "上传考试结果成功".equals(ShadowToast.getTextOfLatestToast()));

        int[] buttons = {R.id.imageButton_share_qq, R.id.imageButton_share_weixin, R.id.imageButton_share_weibo, R.id.imageButton_share_kyq};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE};
        for (int i = 0; i < buttons.length; i++) {
            // Every share shows the same toast text, so the shown-toast count must also grow to
            // tell this share's toast from the one before.
            int toasts = ShadowToast.shownToastCount();
            popup().findViewById(buttons[i]).performClick();
            until(() -> ShadowToast.shownToastCount() > toasts && " 分享成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(platforms[i], ShareAction.lastShare.platform);
            // Signed in, the shared URL carries the user's name and the mark of 90.
            assertTrue(ShareAction.lastShare.targetUrl, ShareAction.lastShare.targetUrl.contains("name=李学员&mark=90&time="));
        }
        // signed out, the share goes out without photo and name
        GlobalData.newInstance().setUserInfo(null);
        popup().findViewById(R.id.imageButton_share_weibo).performClick();
        until(() -> ShareAction.lastShare.targetUrl.contains("?photo=&name=&mark=90&time="));
    }

    /** The pass guarantee: explained to the unenrolled; bought (UnionPay, paid) once enrolled; claimed after a failed exam. */
    @Test
    public void passGuarantee() throws Exception {
        SignIn.seededUser();
        ExamActivity exam = exam(1);
        // Signed in but not enrolled, the entry only shows a toast and opens the explanation page
        // instead of the guarantee screen.
        Intent web = tap(exam, R.id.button_sybg, 1);
        assertEquals("未报名", ShadowToast.getTextOfLatestToast());
        assertEquals("三元保过说明", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/html/about/sybg.html"));

        dropStartedScreens(); // the enrolment takes the next started screens for its own
        // Enrolment changes the user's state, so ExamActivity is built again to read it.
        Enrolment.enrolAndPay();
        exam = exam(1);
        // The controller is kept so the guarantee screen can be paused, stopped and restarted
        // around the failed exam below.
        ActivityController<AssurePassThroughActivity> screen = Robolectric.buildActivity(AssurePassThroughActivity.class,
                tap(exam, R.id.button_sybg, 1)).setup();
        AssurePassThroughActivity guarantee = screen.get();
        // not covered: the day shown, 立即投保 offered
        until(() -> !text(guarantee, R.id.textView_time_nottb).isEmpty());
        assertEquals(View.VISIBLE, guarantee.findViewById(R.id.view_notTB).getVisibility());
        guarantee.findViewById(R.id.button_immediatelycover).performClick();
        until(ExamScreens::popupShown);
        // Payment test mode is switched off in finally, so no later test runs with it still on.
        UPPayAssistEx.setPayForTest(true);
        try {
            dropStartedScreens();
            popup().findViewById(R.id.button_yl).performClick();
            UPPayActivity plugin = Host.open(guarantee, UPPayActivity.class);
            // The plugin's result code and intent are passed back to the guarantee screen by hand,
            // after which it shows the covered view.
            shadowOf(guarantee).receiveResult(plugin.getIntent(), shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        } finally {
            UPPayAssistEx.setPayForTest(false);
        }
        until(() -> guarantee.findViewById(R.id.view_isTB).getVisibility() == View.VISIBLE);
        Button claim = guarantee.findViewById(R.id.button_apply);
        // Covered but with no failed exam yet, the claim button is disabled.
        assertFalse(claim.isEnabled());

        screen.pause().stop();
        ExamInfoActivity info = launch(tap(exam, R.id.button_mnks, 1));
        info.findViewById(R.id.button_start_exam).performClick();
        MNKSActivity mock = launch(shadowOf(info).getNextStartedActivity());
        // Submitting with no answers fails the exam, and this failed result is what the claim
        // rests on.
        touch(mock.findViewById(R.id.button_upload));
        until(() -> "上传考试结果成功".equals(ShadowToast.getTextOfLatestToast()));
        // The guarantee screen is restarted and resumed, and claim must become enabled after that.
        screen.restart().start().resume();
        until(claim::isEnabled);
        claim.performClick();
        // Once claimed, the button reads 理赔中 and stays disabled.
        until(() -> "理赔中".equals(claim.getText().toString()));
        assertEquals("理赔申请已提交", ShadowToast.getTextOfLatestToast());
        assertFalse(claim.isEnabled());
    }
}
