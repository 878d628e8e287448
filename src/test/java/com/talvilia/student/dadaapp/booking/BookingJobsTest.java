/*
 * Robolectric tests on a 360x640dp xhdpi screen for the booking jobs reached from the main screen.
 * The first two tests turn away a signed-out and a not-enrolled user; every other test enrols and
 * pays first, then books a lesson hour, checks the month grid's rules, rates a coach and the
 * school, books the shuttle bus, adds an intended coach, applies for a refund, views progress or
 * opens the simulator pages. The private helpers reach each screen as a user does: main() starts
 * the main screen and drains its start-up intents, meTab, orderTab and busTab switch the pager and
 * return a fragment, cell pages the month grid to a day, and openDay, bookSubject3 and book go on
 * to a booking. Screens load in the background and post to the main looper, so steps are followed
 * by settle or waitFor, and tearDown lets that work finish before the next test.
 */
package com.talvilia.student.dadaapp.booking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.CommentHistoryActivity;
import com.talvilia.student.dadaapp.Activity.LoginActivity;
import com.talvilia.student.dadaapp.Activity.MNXLActivity;
import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.Activity.MyProgressActivity;
import com.talvilia.student.dadaapp.Activity.MyServiceActivity;
import com.talvilia.student.dadaapp.Activity.OrderTimeActivity;
import com.talvilia.student.dadaapp.Activity.OrderUserCommentActivity;
import com.talvilia.student.dadaapp.Activity.SchoolTeacherActivity;
import com.talvilia.student.dadaapp.Activity.SelectTeacherOrSchoolActivity;
import com.talvilia.student.dadaapp.Activity.TeacherInfoActivity;
import com.talvilia.student.dadaapp.Activity.WebViewActivity;
import com.talvilia.student.dadaapp.Enrolment;
import com.talvilia.student.dadaapp.Fragment.ApplyRefundFragment;
import com.talvilia.student.dadaapp.Fragment.Fragment_User;
import com.talvilia.student.dadaapp.Fragment.MySchoolFragment;
import com.talvilia.student.dadaapp.Fragment.OrderBusFragment;
import com.talvilia.student.dadaapp.Fragment.OrderClassFragment;
import com.talvilia.student.dadaapp.Fragment.OrderFragment;
import com.talvilia.student.dadaapp.Fragment.TimeFragment;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.SignIn;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.SignUtil;
import com.talvilia.student.dadaapp.View.TagListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs behind the enrolled check, each from the app's start as a user does
 * it, after enrolling for real (Enrolment), and the check itself for a signed-out and a
 * not-enrolled user. The seed's lessons of 东风驾校 lie around today: yesterday, tomorrow, the day
 * after (08:00 科目二 full, 科目三 open; 14:00 full), in 3 days (full) and in 4 days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookingJobsTest {
    /**
     * Compared with the dates the screens show and the flag_Time extra; Locale.ROOT keeps the
     * digits ASCII.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    /**
     * The screens' work in flight (lists' refresh threads, answers) posts to the main looper: it is
     * done, the looper quiet for a second, before the next test.
     */
    @After
    public void tearDown() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Checks every 200 ms; five idle checks in a row end the loop, any busy check sets the
        // count back to zero, and 50 rounds cap the wait at about 10 s.
        for (int quiet = 0, i = 0; quiet < 5 && i < 50; i++) {
            Thread.sleep(200);
            quiet = looper.isIdle() ? quiet + 1 : 0;
            // Runs whatever was posted since the last round, including answers from background
            // threads.
            looper.idle();
        }
    }

    // ---- the enrolled check ---------------------------------------------------------------

    @Test
    public void signedOutUserIsSentToSignInOrToldToSignIn() throws Exception {
        MainActivity main = main();
        // For a signed-out user each of these me-tab items starts the sign-in screen.
        for (int id : new int[]{R.id.view_myservice, R.id.view_jd, R.id.view_pingjia}) {
            meTab(main).findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        }
        // The simulator screen opens for anyone, but its student-info entry sends a signed-out
        // user to sign in as well.
        meTab(main).findViewById(R.id.view_mnxl).performClick();
        MNXLActivity mnxl = open(main, MNXLActivity.class);
        mnxl.findViewById(R.id.xueyuanxinxi).performClick();
        assertEquals(LoginActivity.class.getName(), next(mnxl).getComponent().getClassName());

        // A day with lessons in the seed still answers 未开通 for a signed-out user.
        cell(main, days(2)).performClick();
        assertEquals("未开通", ShadowToast.getTextOfLatestToast());
        // On the bus tab both the stop list and the submit button ask the user to sign in.
        View bus = busTab(main);
        bus.findViewById(R.id.list_map).performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        bus.findViewById(R.id.button_comment).performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notEnrolledUserIsToldToEnrol() throws Exception {
        // Signed in but not enrolled: the same entries now toast instead of opening anything, the
        // reviews item with different wording from the other two.
        SignIn.seededUser();
        MainActivity main = main();
        int[] items = {R.id.view_myservice, R.id.view_jd, R.id.view_pingjia};
        String[] toasts = {"未报名", "未报名", "请报名"};
        for (int i = 0; i < items.length; i++) {
            meTab(main).findViewById(items[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        meTab(main).findViewById(R.id.view_mnxl).performClick();
        MNXLActivity mnxl = open(main, MNXLActivity.class);
        // The records entry is checked here; the student-info entry in the signed-out test.
        mnxl.findViewById(R.id.jilichaxun).performClick();
        assertEquals("未报名", ShadowToast.getTextOfLatestToast());

        cell(main, days(2)).performClick();
        assertEquals("未开通", ShadowToast.getTextOfLatestToast());
        View bus = busTab(main);
        bus.findViewById(R.id.list_map).performClick();
        assertEquals("请报名", ShadowToast.getTextOfLatestToast());
        bus.findViewById(R.id.button_comment).performClick();
        assertEquals("请报名", ShadowToast.getTextOfLatestToast());
    }

    // ---- book a lesson hour -------------------------------------------------------------

    @Test
    public void bookALessonHour() throws Exception {
        Enrolment.enrolAndPay();
        OrderTimeActivity day = openDay(main(), days(2));
        // The 08:00 slot of the day after tomorrow starts at 6 of 8 booked; the 14:00 slot is
        // full, so its button is disabled.
        View slot = slot(day, "08:00-10:00");
        assertEquals("已预约6/8", text(slot, R.id.textView_order_num));
        View full = slot(day, "14:00-16:00");
        assertFalse(full.findViewById(R.id.button_order).isEnabled());

        // Subject 2 of the 08:00 slot is full in the seed, so that booking is refused although the
        // hour itself has room.
        book(slot, R.id.radioButton_km_2);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("预约失败:已约满", ShadowToast.getTextOfLatestToast());
        // The list may redraw its rows after a booking, so each check finds the row again by its
        // time rather than reusing the old view.
        book(slot(day, "08:00-10:00"), R.id.radioButton_km_3);
        waitFor(() -> "已预约7/8".equals(text(slot(day, "08:00-10:00"), R.id.textView_order_num)));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        slot = slot(day, "08:00-10:00");
        // Once booked, the slot can't be booked again and offers the rate button instead.
        assertFalse(slot.findViewById(R.id.button_order).isEnabled());
        assertEquals(View.VISIBLE, slot.findViewById(R.id.button_comment).getVisibility());
    }

    /**
     * Past days are over, tomorrow is open only before noon (isAM, as the month grid was drawn), a
     * full day still opens, a day without lessons is closed.
     */
    @Test
    public void monthGridRules() throws Exception {
        Enrolment.enrolAndPay();
        // isAM is read before the grid is drawn and again after the tap; the tomorrow rule is
        // asserted only when both readings agree.
        boolean am = GlobalData.newInstance().isAM();
        MainActivity main = main();
        cell(main, days(-1)).performClick();
        assertEquals("课程已过期", ShadowToast.getTextOfLatestToast());
        cell(main, days(1)).performClick();
        // Before noon tomorrow's cell opens the day screen; after noon it toasts and starts
        // nothing, so next gives null.
        Intent tomorrow = next(main);
        // (when noon came while the grid was shown, either rule may have been drawn)
        if (am == GlobalData.newInstance().isAM() && am) {
            assertEquals(OrderTimeActivity.class.getName(), tomorrow.getComponent().getClassName());
        } else if (am == GlobalData.newInstance().isAM()) {
            assertEquals("请在12:00之前预约明天的课程", ShadowToast.getTextOfLatestToast());
            assertEquals(null, tomorrow);
        }
        // Three days ahead is full: its cell shows 满 yet still opens the day screen, with the day
        // passed as flag_Time in yyyy-MM-dd.
        View full = cell(main, days(3));
        assertEquals("满", ((TextView) full).getText().toString());
        full.performClick();
        assertEquals(DAY.format(days(3).getTime()), next(main).getStringExtra("flag_Time"));
        // Five days ahead has no lessons in the seed, so the cell is closed.
        cell(main, days(5)).performClick();
        assertEquals("未开通", ShadowToast.getTextOfLatestToast());

        // a swipe pages the grid a month either way, the page brought in showing that month
        Fragment classes = fragment(orderTab(main).getChildFragmentManager().getFragments(), OrderClassFragment.class);
        // month starts from the grid's own label parsed back, so the label expected after each
        // swipe comes from Calendar.add, not from today.
        ViewPager months = classes.getView().findViewById(R.id.viewPager_time);
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.ROOT);
        Calendar month = Calendar.getInstance();
        month.setTime(monthFormat.parse(text(classes.getView(), R.id.textView_time)));
        // Steps -1, -1, +1, +1, +1 page two months back and end one month ahead of the start, each
        // label checked on the way.
        for (int step : new int[]{-1, -1, 1, 1, 1}) {
            months.setCurrentItem(months.getCurrentItem() + step);
            settle();
            month.add(Calendar.MONTH, step);
            assertEquals(monthFormat.format(month.getTime()), text(classes.getView(), R.id.textView_time));
            // instantiateItem on a FragmentStatePagerAdapter returns the page already made for
            // that position, so the shown TimeFragment's date can be checked to lie in the same
            // month.
            TimeFragment page = (TimeFragment) ((FragmentStatePagerAdapter) months.getAdapter()).instantiateItem(months, months.getCurrentItem());
            assertTrue(page.getDate().startsWith(monthFormat.format(month.getTime())));
        }
    }

    // ---- rate the coach, shown on the coach tab -------------------------------------------------

    @Test
    public void rateTheCoachOfALessonShownInMyReviews() throws Exception {
        Enrolment.enrolAndPay();
        MainActivity main = main();
        // bookSubject3 books the 08:00 lesson two days ahead, which gives the slot its rate
        // button.
        OrderTimeActivity day = bookSubject3(main);
        slot(day, "08:00-10:00").findViewById(R.id.button_comment).performClick();
        OrderUserCommentActivity rate = open(day, OrderUserCommentActivity.class);
        TagListView tags = rate.findViewById(R.id.list_tag);
        // The three tags load from the server; tapping the first fills the comment field with its
        // text.
        waitFor(() -> tags.getChildCount() == 3);
        assertEquals("王教练", text(rate.getWindow().getDecorView(), R.id.textView_name));
        tags.getChildAt(0).performClick();
        assertEquals("教练讲解耐心细致。", text(rate.getWindow().getDecorView(), R.id.editText_user_comment));

        // The pick screen is built from the very intent the rate screen started, so its result can
        // be handed back by hand further down.
        rate.findViewById(R.id.view_select_teacher).performClick();
        Intent pick = next(rate);
        SelectTeacherOrSchoolActivity select = Robolectric.buildActivity(SelectTeacherOrSchoolActivity.class, pick).setup().get();
        // The no-coach button opens a dialog for a typed name; confirming adds it as the last row
        // of the list.
        select.findViewById(R.id.button_no_teacher).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.editText_teacher_name)).setText("刘教练");
        input.findViewById(R.id.button_true).performClick();
        settle();
        List<View> names = rows(select.findViewById(R.id.list_teacher), R.id.textView_name);
        assertEquals("刘教练", text(names.get(names.size() - 1), R.id.textView_name));
        names.get(names.size() - 1).performClick();
        // Choosing that row stores one name record in the app's local database.
        assertEquals(1, GlobalData.newInstance().getMyDataBase().queryNameRecords().size());
        // receiveResult delivers the pick screen's result code and intent to the rate screen as
        // onActivityResult, and the screen then shows the typed name.
        shadowOf(rate).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("刘教练", text(rate.getWindow().getDecorView(), R.id.textView_name));

        // Submitting with no stars is refused with the 请打分 error; four stars then succeed and
        // close the screen.
        rate.findViewById(R.id.button_user_comment).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("评价"));
        assertEquals("评价出错:请打分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) rate.findViewById(R.id.ratingBar_user_comment)).setRating(4);
        rate.findViewById(R.id.button_user_comment).performClick();
        waitFor(rate::isFinishing);
        assertEquals("评价教练成功", ShadowToast.getTextOfLatestToast());

        // The button_2 tab of the reviews screen shows the coach review with its tag text and the
        // typed coach name.
        meTab(main).findViewById(R.id.view_pingjia).performClick();
        CommentHistoryActivity history = open(main, CommentHistoryActivity.class);
        history.findViewById(R.id.button_2).performClick();
        waitFor(() -> Host.texts(history).contains("教练讲解耐心细致。"));
        assertTrue(Host.texts(history).contains("刘教练"));
    }

    // ---- book the shuttle bus -----------------------------------------------------------

    @Test
    public void bookTheShuttleBus() throws Exception {
        Enrolment.enrolAndPay();
        MainActivity main = main();
        View bus = busTab(main);
        // A time before a stop is refused at once; submitting with nothing picked is refused too.
        bus.findViewById(R.id.list_time).performClick();
        assertEquals("请先选择地点", ShadowToast.getTextOfLatestToast());
        bus.findViewById(R.id.button_comment).performClick();
        // Waits until the toast differs from the previous one, since the submit's answer may come
        // later.
        waitFor(() -> !"请先选择地点".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请选择站点和时间", ShadowToast.getTextOfLatestToast());
        // The stop list is tapped, settled and tapped again; choose picks from the popup showing
        // after the second tap.
        bus.findViewById(R.id.list_map).performClick();
        settle();
        bus.findViewById(R.id.list_map).performClick();
        choose("火车站");
        bus.findViewById(R.id.list_time).performClick();
        choose("13:00");
        // another stop drops the time picked at the first
        bus.findViewById(R.id.list_map).performClick();
        choose("紫荆山");
        // Reset so the wait ends on the submit's own answer: with the time dropped by the stop
        // change, it is refused again.
        ShadowToast.reset();
        bus.findViewById(R.id.button_comment).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请选择站点和时间", ShadowToast.getTextOfLatestToast());
        bus.findViewById(R.id.list_map).performClick();
        choose("火车站");
        bus.findViewById(R.id.list_time).performClick();
        choose("13:00");
        // Stop then time fill both fields, and the date shown is tomorrow.
        assertEquals("13:00", text(bus, R.id.textView_time_info));
        String date = text(bus, R.id.textView_time);
        assertEquals(DAY.format(days(1).getTime()), date);
        // After booking the state reads 受理中, the stop and date-time are shown and the booking form
        // is hidden.
        bus.findViewById(R.id.button_comment).performClick();
        waitFor(() -> "受理中".equals(text(bus, R.id.textView_bus_state)));
        assertEquals("预约大巴成功", ShadowToast.getTextOfLatestToast());
        assertEquals("火车站", text(bus, R.id.textView_bus_position_name));
        assertEquals(date + " 13:00", text(bus, R.id.textView_bus_time));
        assertEquals(View.GONE, bus.findViewById(R.id.view_order_bus).getVisibility());
    }

    // ---- my school and its rating, shown on the school tab ---------------------------------------

    @Test
    public void mySchoolRatedShownInMyReviews() throws Exception {
        Enrolment.enrolAndPay();
        MainActivity main = main();
        // The booked lesson gives the school's lesson tab an item in progress.
        bookSubject3(main);
        meTab(main).findViewById(R.id.view_myservice).performClick();
        MyServiceActivity service = open(main, MyServiceActivity.class);
        waitFor(() -> Host.texts(service).contains("东风驾校"));
        assertTrue(Host.texts(service).containsAll(Arrays.asList("C1", "普通班")));
        // The first tab lists the school, licence type and class but no lesson; the in-progress
        // lesson shows on button_2's tab with its date, hour and coach.
        assertFalse(Host.texts(service).contains("进行中"));
        View school = fragment(service.getSupportFragmentManager().getFragments(), MySchoolFragment.class).getView();
        school.findViewById(R.id.button_2).performClick();
        waitFor(() -> Host.texts(service).contains("进行中"));
        assertTrue(Host.texts(service).containsAll(Arrays.asList(DAY.format(days(2).getTime()), "08:00-10:00", "王教练")));

        // Rating from here targets the school, named on the rate screen; the second tag and five
        // stars are sent.
        school.findViewById(R.id.button_comment).performClick();
        OrderUserCommentActivity rate = open(service, OrderUserCommentActivity.class);
        assertEquals("东风驾校", text(rate.getWindow().getDecorView(), R.id.textView_name));
        TagListView tags = rate.findViewById(R.id.list_tag);
        waitFor(() -> tags.getChildCount() == 3);
        tags.getChildAt(1).performClick();
        ((RatingBar) rate.findViewById(R.id.ratingBar_user_comment)).setRating(5);
        rate.findViewById(R.id.button_user_comment).performClick();
        waitFor(rate::isFinishing);
        assertEquals("评价驾校成功", ShadowToast.getTextOfLatestToast());

        // The school review shows in my reviews with its tag text and the reviewer's name.
        meTab(main).findViewById(R.id.view_pingjia).performClick();
        CommentHistoryActivity history = open(main, CommentHistoryActivity.class);
        waitFor(() -> Host.texts(history).contains("收费透明无乱收费。"));
        assertTrue(Host.texts(history).contains("李学员"));
    }

    // ---- my school's coaches --------------------------------------------------------------

    @Test
    public void addAnIntendedCoach() throws Exception {
        Enrolment.enrolAndPay();
        MainActivity main = main();
        meTab(main).findViewById(R.id.view_myservice).performClick();
        MyServiceActivity service = open(main, MyServiceActivity.class);
        service.findViewById(R.id.schoolInfo).performClick();
        SchoolTeacherActivity coaches = open(service, SchoolTeacherActivity.class);
        // Waits until both coach rows of the school are shown.
        waitFor(() -> rows(coaches.findViewById(R.id.list_schoolteacher), R.id.view_button).size() == 2);
        View zhang = coach(coaches, "张教练");
        // Before adding, the intended-coach marker is invisible.
        assertEquals(View.INVISIBLE, zhang.findViewById(R.id.imageView_yixiang).getVisibility());

        zhang.findViewById(R.id.view_button).performClick();
        TeacherInfoActivity info = open(coaches, TeacherInfoActivity.class);
        // The coach's screen shows only that coach's reviews: the other coach's review text is
        // absent.
        waitFor(() -> Host.texts(info).contains("张教练很准时。"));
        assertFalse(Host.texts(info).contains("王教练讲得清楚，倒库一次就会。"));
        // Reset so the first add's answer is the one awaited; a second add is refused as already
        // intended.
        ShadowToast.reset();
        info.findViewById(R.id.button_comment).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("添加意向教练成功", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.button_comment).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("失败"));
        assertEquals("添加意向教练失败:已是意向教练", ShadowToast.getTextOfLatestToast());

        // Reopening the list reloads it: the marker now shows for the added coach only.
        service.findViewById(R.id.schoolInfo).performClick();
        SchoolTeacherActivity again = open(service, SchoolTeacherActivity.class);
        waitFor(() -> rows(again.findViewById(R.id.list_schoolteacher), R.id.view_button).size() == 2);
        assertEquals(View.VISIBLE, coach(again, "张教练").findViewById(R.id.imageView_yixiang).getVisibility());
        assertEquals(View.INVISIBLE, coach(again, "王教练").findViewById(R.id.imageView_yixiang).getVisibility());
    }

    // ---- refund -------------------------------------------------------------------------

    @Test
    public void applyForARefundAndFollowIt() throws Exception {
        Enrolment.enrolAndPay();
        MainActivity main = main();
        meTab(main).findViewById(R.id.view_myservice).performClick();
        MyServiceActivity service = open(main, MyServiceActivity.class);
        // button_2 switches the service screen to the refund fragment; the wait is for its
        // application form.
        service.findViewById(R.id.button_2).performClick();
        View refund = fragment(service.getSupportFragmentManager().getFragments(), ApplyRefundFragment.class).getView();
        waitFor(() -> refund.findViewById(R.id.view_apply).getVisibility() == View.VISIBLE);

        // The reason is checked before the refund type; each refusal is toasted at once.
        refund.findViewById(R.id.button_comment).performClick();
        assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.editText_comment)).setText("工作调动，不能继续学车");
        refund.findViewById(R.id.button_comment).performClick();
        assertEquals("请选择退费类型", ShadowToast.getTextOfLatestToast());
        refund.findViewById(R.id.checkBox_3).performClick();
        refund.findViewById(R.id.checkBox_6).performClick();
        refund.findViewById(R.id.radioButton_2).performClick();
        // The last child of the photo list is the add tile; each tap starts an ACTION_PICK gallery
        // intent.
        RecyclerView photos = refund.findViewById(R.id.list_pz);
        for (int i = 0; i < 3; i++) {
            photos.getChildAt(photos.getChildCount() - 1).performClick();
            Intent gallery = next(service);
            assertEquals(Intent.ACTION_PICK, gallery.getAction());
            // A 64x48 PNG is written to the cache dir and returned as the pick result's data URI.
            File file = new File(service.getCacheDir(), "receipt" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(service).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            settle();
        }
        // Three photos plus the add tile make four items.
        assertEquals(4, photos.getAdapter().getItemCount());
        // A fourth add is refused at the 3-picture limit and starts nothing.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        assertEquals("最多3张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(service));

        // Submitting swaps the form for the progress view.
        refund.findViewById(R.id.button_comment).performClick();
        waitFor(() -> refund.findViewById(R.id.myschedule).getVisibility() == View.VISIBLE);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, refund.findViewById(R.id.view_apply).getVisibility());

        // A fresh screen shows the progress view again, so the application was stored.
        MyServiceActivity again = Robolectric.buildActivity(MyServiceActivity.class).setup().get();
        View later = fragment(again.getSupportFragmentManager().getFragments(), ApplyRefundFragment.class).getView();
        waitFor(() -> later.findViewById(R.id.myschedule).getVisibility() == View.VISIBLE);
    }

    // ---- my progress ----------------------------------------------------------------------

    @Test
    public void myProgressListsMyLessonsPerSubject() throws Exception {
        Enrolment.enrolAndPay();
        MainActivity main = main();
        bookSubject3(main);
        meTab(main).findViewById(R.id.view_jd).performClick();
        MyProgressActivity progress = open(main, MyProgressActivity.class);
        waitFor(() -> Host.texts(progress).contains("东风驾校"));
        // The school is listed before the tab is chosen; only button_2's tab shows the booked
        // lesson in progress.
        assertFalse(Host.texts(progress).contains("进行中"));
        progress.findViewById(R.id.button_2).performClick();
        waitFor(() -> Host.texts(progress).contains("进行中"));
        List<String> texts = Host.texts(progress);
        assertTrue(texts.containsAll(Arrays.asList(DAY.format(days(2).getTime()), "08:00-10:00", "王教练")));
    }

    // ---- driving simulator ----------------------------------------------------------------

    @Test
    public void simulatorRecordsOpenWithTheSignedUrl() throws Exception {
        Enrolment.enrolAndPay();
        MainActivity main = main();
        meTab(main).findViewById(R.id.view_mnxl).performClick();
        MNXLActivity mnxl = open(main, MNXLActivity.class);
        mnxl.findViewById(R.id.xueyuanxinxi).performClick();
        Intent info = next(mnxl);
        assertEquals(WebViewActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("学员信息", info.getStringExtra("title"));
        // The url extra is percent-encoded; decoding it lets the fixed parts be compared as text.
        String url = URLDecoder.decode(info.getStringExtra("url"), "UTF-8");
        assertTrue(url, url.startsWith("https://www.sim-training.example/sfqr.aspx?openid=1&dt="));
        assertTrue(url, url.endsWith("&stu_name=李学员&stu_phone=13800000001&stu_ID=410105199901011234&shool_name=东风驾校"));
        // dt is the digits between &dt= and the next &.
        String dt = url.replaceAll(".*&dt=(\\d+)&.*", "$1");
        // since is local midnight of 2015-01-01 plus whatever milliseconds getInstance left, well
        // inside the tolerance; dt must be the seconds from then to now, within 60 s.
        Calendar since = Calendar.getInstance();
        since.set(2015, Calendar.JANUARY, 1, 0, 0, 0);
        assertEquals((System.currentTimeMillis() - since.getTimeInMillis()) / 1000, Long.parseLong(dt), 60);
        // key is SignUtil.sign of dt followed by the openid value 1, and phone_code is
        // GlobalData.getUUID().
        assertTrue(url, url.contains("&key=" + SignUtil.sign(dt + "1") + "&phone_code=" + GlobalData.getUUID() + "&"));

        mnxl.findViewById(R.id.jilichaxun).performClick();
        Intent records = next(mnxl);
        assertEquals("模拟记录查询", records.getStringExtra("title"));
        // The records url has the same openid, dt, key and phone_code but no student fields; key
        // must be 32 lowercase hex digits.
        assertTrue(records.getStringExtra("url").matches("https://www\\.sim-training\\.example/cjcx\\.aspx\\?openid=1&dt=\\d+&key=[0-9a-f]{32}&phone_code=.+"));
    }

    // ---- the app's screens as a user reaches them ---------------------------------------------

    /** The main screen, its tabs and their pages started. */
    private static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Consumes every intent started so far, ending at null, so a later next(main) sees only
        // what the test's own taps start.
        while (next(main) != null) {
            // the permission requests of the start
        }
        return main;
    }

    private static View meTab(MainActivity main) throws Exception {
        ((ViewPager) main.findViewById(R.id.viewPager_Main)).setCurrentItem(3);
        // Page 3 of the main pager is the me tab; its fragment is found by type among the
        // activity's fragments.
        return fragment(main.getSupportFragmentManager().getFragments(), Fragment_User.class).getView();
    }

    private static Fragment orderTab(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewPager_Main)).setCurrentItem(1);
        // Page 1 is the booking tab; the class and bus tabs are its child fragments.
        return fragment(main.getSupportFragmentManager().getFragments(), OrderFragment.class);
    }

    private static View busTab(MainActivity main) throws Exception {
        Fragment order = orderTab(main);
        // button_2 of the booking tab shows the bus tab; settle runs before the child fragment is
        // looked up.
        order.getView().findViewById(R.id.button_2).performClick();
        settle();
        return fragment(order.getChildFragmentManager().getFragments(), OrderBusFragment.class).getView();
    }

    /** The day's cell of the 约课 month grid, the grid paged on to the day's month, its lessons loaded. */
    private static View cell(MainActivity main, Calendar day) throws Exception {
        Fragment classes = fragment(orderTab(main).getChildFragmentManager().getFragments(), OrderClassFragment.class);
        String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(day.getTime());
        // Pages with the arrow buttons until the label matches; zero-padded yyyy-MM strings
        // compare in date order, so a string comparison picks the direction.
        while (!month.equals(text(classes.getView(), R.id.textView_time))) {
            boolean later = month.compareTo(text(classes.getView(), R.id.textView_time)) > 0;
            classes.getView().findViewById(later ? R.id.imageButton_right : R.id.imageButton_left).performClick();
            settle();
        }
        TimeFragment grid = null;
        // The pager's TimeFragment whose date lies in the month is the grid; if several match, the
        // last wins.
        for (Fragment page : classes.getChildFragmentManager().getFragments()) {
            if (page instanceof TimeFragment && ((TimeFragment) page).getDate().startsWith(month)) {
                grid = (TimeFragment) page;
            }
        }
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        RecyclerView table = grid.getView().findViewById(R.id.table_time);
        // The cells before day 1 are blanks for the weekdays from Sunday up to the 1st: with the
        // 1st on a Wednesday (DAY_OF_WEEK 4), day 15 sits at 3 + 14 = 17.
        int position = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        // Lets the month's lessons bind first; findViewHolderForAdapterPosition only finds a cell
        // that is laid out.
        settle();
        return table.findViewHolderForAdapterPosition(position).itemView;
    }

    /** OrderTimeActivity of the day, opened from its cell, its lessons shown. */
    private static OrderTimeActivity openDay(MainActivity main, Calendar day) throws Exception {
        cell(main, day).performClick();
        OrderTimeActivity activity = open(main, OrderTimeActivity.class);
        // Waits until at least one bookable row is shown.
        waitFor(() -> !rows(activity.findViewById(R.id.refreshScrollRecyclerView), R.id.button_order).isEmpty());
        return activity;
    }

    /** 科目三 of the 08:00 lesson the day after tomorrow booked from the month grid; its day's screen. */
    private static OrderTimeActivity bookSubject3(MainActivity main) throws Exception {
        OrderTimeActivity day = openDay(main, days(2));
        book(slot(day, "08:00-10:00"), R.id.radioButton_km_3);
        // The rate button showing on the slot marks the booking as done.
        waitFor(() -> slot(day, "08:00-10:00").findViewById(R.id.button_comment).getVisibility() == View.VISIBLE);
        return day;
    }

    private static View slot(OrderTimeActivity day, String time) {
        // Matches rows by their time label; a missing time fails the test with the time named.
        for (View row : rows(day.findViewById(R.id.refreshScrollRecyclerView), R.id.button_order)) {
            if (time.equals(text(row, R.id.textView_time))) {
                return row;
            }
        }
        throw new AssertionError("no lesson at " + time);
    }

    /** 预约 on the slot, the subject picked, 确定预约吗? confirmed. */
    private static void book(View slot, int subject) {
        // The order button opens the subject dialog; its button_true opens a confirmation dialog,
        // now the latest, whose ensure button sends the booking.
        slot.findViewById(R.id.button_order).performClick();
        Dialog subjects = ShadowDialog.getLatestDialog();
        subjects.findViewById(subject).performClick();
        subjects.findViewById(R.id.button_true).performClick();
        // Reset before confirming so callers waiting on a toast see only the booking's answer.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure).performClick();
    }

    private static View coach(SchoolTeacherActivity coaches, String name) {
        // Finds the shown row by coach name; none fails with the name.
        for (View row : rows(coaches.findViewById(R.id.list_schoolteacher), R.id.view_button)) {
            if (name.equals(text(row, R.id.textView_name))) {
                return row;
            }
        }
        throw new AssertionError("no coach " + name);
    }

    /** Picks the row of the latest popup list (bus stations, times) that shows the text. */
    private static void choose(String shown) throws Exception {
        // Settles first; the popup opened by the previous tap must be showing.
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Clicks the first row whose text matches and settles; no match fails naming the text.
        for (View row : rows(popup.getContentView(), R.id.textView_list_info)) {
            if (shown.equals(text(row, R.id.textView_list_info))) {
                row.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("not offered: " + shown);
    }

    // ---- plumbing ---------------------------------------------------------------------------

    private static Calendar days(int fromToday) {
        // Calendar.add carries into month and year, so days(-1) on the 1st is the last day of the
        // month before.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    /** Runs the main looper, its delayed work included (the screens post loads 0.5-1 s ahead). */
    private static void settle() throws InterruptedException {
        // Two rounds of Host.settle and 600 ms of idling give 1.2 s of looper time, past loads
        // posted up to 1 s ahead, including ones posted by work the first round ran.
        for (int i = 0; i < 2; i++) {
            Host.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Calls Host.until with a 200 ms duration; every wait in this class goes through here.
        Host.until(Duration.ofMillis(200), condition);
    }

    /** The next screen the activity started, past the permission requests; null for none. */
    private static Intent next(Activity from) {
        Intent intent;
        // Skips the permission-request starts the shadow records and returns the first other
        // start, or null once none is left; each call consumes what it reads.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // Settles after Host.open so the new screen's posted loads have run before the caller uses
        // it.
        T activity = Host.open(from, type);
        settle();
        return activity;
    }

    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        // First fragment of the type, else an AssertionError naming it.
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The shown rows of the list in the view that hold the view id. */
    private static List<View> rows(View view, int id) {
        List<View> rows = new ArrayList<>();
        // A RecyclerView yields only its attached children that hold the id, so rows outside the
        // layout are not found; other groups are searched recursively for such lists, and any
        // other view gives an empty list.
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                View row = ((RecyclerView) view).getChildAt(i);
                if (row.findViewById(id) != null) {
                    rows.add(row);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows.addAll(rows(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return rows;
    }

    private static String text(View view, int id) {
        // Casts to TextView, so the id must name one.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
