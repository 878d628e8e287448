/*
 * Opens every activity the manifest declares and collects faults in one map, which is asserted
 * empty at the end so a single run reports every broken screen. Fixture entities are parsed from
 * JSON with Gson. Each Row pairs a screen with the user state it is opened in and the extras its
 * callers pass. Rows are opened in three passes: for anyone, after SignIn.seededUser, then after
 * Enrolment.enrolAndPay. The SDK callback screens are only checked for finishing at once.
 */
package com.talvilia.student.dadaapp.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.talvilia.student.dadaapp.Activity.*;
import com.talvilia.student.dadaapp.Gson.DrivingInfo;
import com.talvilia.student.dadaapp.Gson.DrivingList;
import com.talvilia.student.dadaapp.Gson.HuatiEntity;
import com.talvilia.student.dadaapp.Gson.Km2_3Info;
import com.talvilia.student.dadaapp.Gson.Ord_UserInfo;
import com.talvilia.student.dadaapp.Gson.TeacherInfo;
import com.talvilia.student.dadaapp.Gson.Yhq;
import com.talvilia.student.dadaapp.Enrolment;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.SignIn;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.WBShareActivity;
import com.talvilia.student.dadaapp.wxapi.WXEntryActivity;
import com.talvilia.student.dadaapp.wxapi.WXPayEntryActivity;
import com.unionpay.UPPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Every activity of the manifest opens with the extras its callers pass and shows its screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * new Gson parses leniently, which is what lets the fixtures below use single quotes and bare
     * keys.
     */
    private static final Gson GSON = new Gson();

    /**
     * The pass loop counts from ANYONE to ENROLLED, so these must stay consecutive ints in the
     * order the user states are reached.
     */
    private static final int ANYONE = 0, SIGNED_IN = 1, ENROLLED = 2;

    /** A screen, whom its callers open it for (anyone, a signed-in or an enrolled user), and the extras they pass. */
    private static final class Row {
        final Class<? extends Activity> screen;
        final int user;
        /**
         * Alternating key and value: even indexes hold String keys and odd ones hold values. An
         * odd length makes open throw ArrayIndexOutOfBoundsException before its try, which ends
         * the whole test.
         */
        final Object[] extras;

        Row(Class<? extends Activity> screen, int user, Object... extras) {
            this.screen = screen;
            this.user = user;
            this.extras = extras;
        }
    }

    @Test
    public void everyScreenOpens() throws Exception {
        Host.backend();
        String base = AppConstants.BASE_URL;
        // Photo and file URLs are built on AppConstants.BASE_URL, so they point at the same host
        // the screens call.
        DrivingList.ResDataEntity school = GSON.fromJson("{sch_id:'1',sch_name:'东风驾校',sch_photo:'" + base
                + "/files/school1_1.png',sch_address:'郑州市金水区花园路1号',sch_x:'113.6650',sch_y:'34.7570',"
                + "distance:1.2,comm_num:3,reg_num:'128',cla_id:'1',cla_fa_price:'3800',cla_huo_price:'4200'}",
                DrivingList.ResDataEntity.class);
        // The detail fixture serves three places: DrivingFieldMapActivity gets the whole entity,
        // the confirm rows get its class_info as an extra, and the same class_info is stored in
        // DrivingDetailsActivity.classInfo before the passes.
        DrivingInfo.ResDataEntity info = GSON.fromJson("{sch_id:'1',sch_name:'东风驾校',area_id:'410100',"
                + "sch_x:'113.6650',sch_y:'34.7570',sch_photo:['" + base + "/files/school1_1.png'],"
                + "class_info:{classid:'1',cla_name:'普通班',cla_car:'C1',cla_fa_price:'3800',cla_huo_price:'4200',"
                + "cla_te:'',cla_driv_id:'1',cla_tea_id:'1',driv_name:'手动挡'},lable_com:[],"
                + "school_area:[{x:'113.6650',y:'34.7570',name:'花园路训练场',sareaid:'1',area_photo:['" + base
                + "/files/ground1.png']}]}", DrivingInfo.ResDataEntity.class);
        Yhq.ResDataEntity coupon = GSON.fromJson("{coup_name:'报名优惠券',coup_id:'1',number:'YH0001',erweima:'" + base
                + "/files/qr.png',coup_use_content:'报名立减',coup_start:'2024-01-01',coup_end:'2030-12-31',coup_type:'1',"
                + "coup_action:'200',time:'2024-05-01',use_time:'',state:'1',id:'1',province:'河南',city:'郑州',"
                + "coup_area:'410100',img_url:'" + base + "/files/coupon.png'}", Yhq.ResDataEntity.class);
        Ord_UserInfo.ResDataEntity orderUser = GSON.fromJson("{ord_username:'李学员',ord_tel:'13800000001',"
                + "ord_idcard:'410102200001010011'}", Ord_UserInfo.ResDataEntity.class);
        HuatiEntity.ResDataEntity.UserEntity topic = GSON.fromJson("{top_id:'1',stu_name:'李学员',top_time:'2024-05-01',"
                + "top_content:'科目二怎么练',stu_photo:'',stu_type:'1',sum:'0',top_title:'科目二',hosturl:'" + base
                + "',top_pic:[]}", HuatiEntity.ResDataEntity.UserEntity.class);
        Km2_3Info.ResDataEntity.InfoEntity video = GSON.fromJson("{id:'1',name:'倒车入库',subject:'2',size:'1M',photo:'"
                + base + "/files/video1.png',time:'03:00',detail:'要点',isHot:'1',url:'" + base
                + "/files/video1.mp4',operation:'',annotation:'',judge:''}", Km2_3Info.ResDataEntity.InfoEntity.class);
        TeacherInfo teacher = GSON.fromJson("{cla_tea_id:'1',cla_id:'1',cla_name:'普通班',driv_id:'1',driv_name:'手动挡',"
                + "tea_name:'王教练',tea_photo:'',tea_star:'5',tea_sex:'1',tea_already:'10',tea_now:'2',tea_bao:'0',"
                + "hosturl:'" + base + "'}", TeacherInfo.class);
        // Today's date in yyyy-MM-dd, taken in the JVM's default time zone, for
        // OrderTimeActivity's flag_Time.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Extra keys shared by the exam screens; c1 is one comma-joined value, not three extras.
        String km = "KM_Type", cx = "CX_Type", type = "Type", c1 = "C1,C2,C3";

        List<Row> rows = new ArrayList<>();
        rows.add(new Row(StartActivity.class, ANYONE));
        rows.add(new Row(MainActivity.class, ANYONE));
        rows.add(new Row(LoginActivity.class, ANYONE));
        rows.add(new Row(RegisterActivity.class, ANYONE, "type", 0));
        rows.add(new Row(SelectDrivingActivity.class, SIGNED_IN, "areaid", "410100"));
        rows.add(new Row(DrivingDetailsActivity.class, ANYONE, "dirving", school));
        rows.add(new Row(DrivingFieldMapActivity.class, ANYONE, "area", info, "address", school.getSch_address()));
        rows.add(new Row(DaDaLoanActivity.class, ANYONE, "areaid", "410100"));
        rows.add(new Row(MessageList.class, ANYONE));
        rows.add(new Row(MipcaActivityCapture.class, ANYONE));
        rows.add(new Row(WebViewActivity.class, ANYONE, "title", "常见问题", "url", base + "/html/about/cjwt/index.html"));
        rows.add(new Row(TieshiDetailsActivity.class, ANYONE, "title", "科目二要点", "url", base + "/html/tip/1.html",
                "ticker", "倒车入库", "photo", "/files/tip1.png"));
        rows.add(new Row(TopicDetailsActivity.class, ANYONE, "huati", topic, "topic_type", 0));
        rows.add(new Row(ExamActivity.class, ANYONE));
        rows.add(new Row(ExamInfoActivity.class, ANYONE, km, "1", cx, c1, type, "随机练习"));
        rows.add(new Row(MNKSActivity.class, ANYONE, km, "1", cx, c1, type, "随机练习"));
        rows.add(new Row(SJLXActivity.class, ANYONE, km, "1", cx, c1, type, "随机练习"));
        rows.add(new Row(ExamResultHistoryActivity.class, ANYONE, km, "1", cx, c1, type, "随机练习"));
        rows.add(new Row(ErrorAndCollectActivity.class, ANYONE, km, "1", cx, c1, type, "随机练习"));
        rows.add(new Row(UserCommentActivity.class, ANYONE, "flag_stxh", "1", km, "1"));
        rows.add(new Row(KYQActivity.class, ANYONE, km, "1", "Select_Position", 0));
        rows.add(new Row(KmVideoInfoActivity.class, ANYONE, "flag_kmVideoInfo", video));
        rows.add(new Row(KXFActivity.class, ANYONE));
        rows.add(new Row(MNXLActivity.class, ANYONE));
        rows.add(new Row(FeedbackActivity.class, ANYONE));
        rows.add(new Row(AboutActivity.class, ANYONE));
        rows.add(new Row(AssurePassThroughInfoActivity.class, ANYONE));
        rows.add(new Row(SelectPhotoActivity.class, ANYONE));
        rows.add(new Row(PreviewActivity.class, ANYONE, "index", 0));
        rows.add(new Row(TextActivity.class, ANYONE));
        rows.add(new Row(TestActivity.class, ANYONE));
        rows.add(new Row(WaitingPaymentsActivity.class, ANYONE));
        rows.add(new Row(UserInfoActivity.class, SIGNED_IN));
        rows.add(new Row(LocalAlbumDetail.class, SIGNED_IN, "type", 0));
        rows.add(new Row(ConfirmInfoActivity.class, SIGNED_IN, "school_id", "1", "area_id", "410100", "driving_name", "东风驾校",
                "driving_photo", school.getSch_photo(), "classinfo", info.getClass_info()));
        rows.add(new Row(ConfirmPaymentActivity.class, SIGNED_IN, "school_id", "1", "area_id", "410100", "driving_name", "东风驾校",
                "driving_photo", school.getSch_photo(), "ord_number", "1", "classinfo", info.getClass_info(),
                "ord_userInfo", orderUser));
        rows.add(new Row(MyCouponsActivity.class, SIGNED_IN));
        rows.add(new Row(CouponsDetailsActivity.class, SIGNED_IN, "yhq", coupon));
        rows.add(new Row(NoPaySchoolActivity.class, SIGNED_IN));
        rows.add(new Row(JKBActivity.class, ENROLLED));
        rows.add(new Row(ReleaseTopicActivity.class, SIGNED_IN));
        rows.add(new Row(MyTopicActivity.class, SIGNED_IN));
        rows.add(new Row(AssurePassThroughActivity.class, ENROLLED, km, "1", type, "随机练习"));
        rows.add(new Row(MyServiceActivity.class, ENROLLED));
        rows.add(new Row(SchoolTeacherActivity.class, ENROLLED));
        rows.add(new Row(TeacherInfoActivity.class, ENROLLED, "flag_SchoolTeacherInfo", teacher));
        rows.add(new Row(OrderTimeActivity.class, ENROLLED, "flag_Time", today));
        rows.add(new Row(OrderUserCommentActivity.class, ENROLLED, "flag_Type", 2, "flag_Sch_Id", "1", "flag_School_Name", "东风驾校"));
        rows.add(new Row(SelectTeacherOrSchoolActivity.class, ENROLLED, "flag_Type", 2, "flag_Guanlian", ""));
        rows.add(new Row(MyProgressActivity.class, ENROLLED));
        rows.add(new Row(CommentHistoryActivity.class, ENROLLED));
        // the outside SDKs' callback screens: they hand their answer on and close
        List<Class<?>> closing = new ArrayList<>();
        closing.add(WXEntryActivity.class);
        closing.add(WXPayEntryActivity.class);
        closing.add(WBShareActivity.class);
        closing.add(UPPayActivity.class);

        // the app's start: the question bank the exam screens need; the school screen's class choice
        Robolectric.buildActivity(MainActivity.class).setup();
        // Done once before all passes, since the exam rows need isCanExam to be true. A condition
        // that never turns true would leave Host.until to decide the failure.
        Host.runStartedServices();
        Host.until(() -> GlobalData.newInstance().isCanExam());
        // Written before any pass, so every screen that reads this static sees the fixture's
        // class, whichever row opens first.
        DrivingDetailsActivity.classInfo = info.getClass_info();
        // the scanner's beep
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));

        // LinkedHashMap keeps faults in the order found. Comparing against an empty map makes a
        // failed assertion print every screen together with its fault.
        Map<String, String> failed = new LinkedHashMap<>();
        // Lists the declared activities from the package manager, so an activity added to the
        // manifest without a row fails as "no row".
        for (ActivityInfo activity : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Class.forName throws when a declared class cannot be loaded, which fails the whole
            // test instead of adding an entry.
            boolean listed = closing.contains(Class.forName(activity.name));
            for (Row row : rows) {
                // Once any row matches, the OR keeps the flag set; several rows for one screen are
                // harmless here.
                listed |= row.screen.getName().equals(activity.name);
            }
            if (!listed) {
                failed.put(activity.name, "no row");
            }
        }
        // Nothing resets the user between passes, so the ENROLLED rows run after both seededUser
        // and enrolAndPay have been called.
        for (int user = ANYONE; user <= ENROLLED; user++) {
            if (user == SIGNED_IN) {
                SignIn.seededUser();
            } else if (user == ENROLLED) {
                Enrolment.enrolAndPay();
            }
            for (Row row : rows) {
                if (row.user == user) {
                    // Faults are keyed by simple name, so a second row for the same screen
                    // overwrites the first one's fault.
                    String fault = open(row);
                    if (fault != null) {
                        failed.put(row.screen.getSimpleName(), fault);
                    }
                }
            }
        }
        for (Class<?> screen : closing) {
            // Built with no intent, so a callback screen passes only if it is finishing after
            // setup, whatever it did with the missing answer.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            if (!activity.isFinishing()) {
                failed.put(screen.getSimpleName(), "stays open");
            }
        }
        assertEquals(new LinkedHashMap<String, String>(), failed);
    }

    /** Null when the screen shows, else what went wrong. */
    private static String open(Row row) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), row.screen);
        for (int i = 0; i < row.extras.length; i += 2) {
            String key = (String) row.extras[i];
            Object value = row.extras[i + 1];
            // Tried in this order: String, Integer, Parcelable, then Serializable. A fixture that
            // is both Parcelable and Serializable therefore travels as Parcelable, and any other
            // type fails the cast before the try.
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else {
                intent.putExtra(key, (Serializable) value);
            }
        }
        try {
            // setup runs create, start, postCreate, resume and visible. An exception from any of
            // them, or from Host.settle, is caught below and becomes this row's fault.
            Activity activity = Robolectric.buildActivity(row.screen, intent).setup().get();
            Host.settle();
            // The latest toast is never cleared here, so the message may be null, or it may be
            // text left by an earlier screen.
            if (activity.isFinishing()) {
                return "finishes: " + ShadowToast.getTextOfLatestToast();
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            // android.R.id.content is the frame setContentView fills, so no child means the screen
            // never set a layout.
            return content.getChildCount() > 0 ? null : "no content view";
        } catch (Throwable t) {
            Throwable cause = t;
            // Walks to the innermost cause so the report names the original exception, for example
            // a NullPointerException wrapped in a RuntimeException, along with the frame where it
            // was thrown.
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            StackTraceElement[] at = cause.getStackTrace();
            // The trace array is empty when the stack trace was not recorded; then only the
            // exception's text is returned.
            return cause + (at.length > 0 ? " at " + at[0] : "");
        }
    }
}
