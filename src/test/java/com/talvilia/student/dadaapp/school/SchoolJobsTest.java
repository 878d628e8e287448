/*
 * Robolectric tests drive the school-related screens the way a user would: listing and sorting
 * schools, a school's page with its class picker, collecting a school, choosing coupons, the loan
 * path, resuming unpaid orders, scanning check-in codes, notifications, staged payments and the
 * home screen. Each test builds real activities and taps their views. Helpers in Host, Ui, SignIn,
 * Enrolment and EnrolPayTest wait on asynchronous loads and read the screens. The tests read and
 * seed the shared Backend's tables. Static state, meaning MainActivity.location, the provided
 * device fix and PayTask's test flag, is set and cleared around each test so no test sees
 * another's leftovers.
 */
package com.talvilia.student.dadaapp.school;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.alipay.sdk.app.PayTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talvilia.student.dadaapp.Activity.ConfirmInfoActivity;
import com.talvilia.student.dadaapp.Activity.ConfirmPaymentActivity;
import com.talvilia.student.dadaapp.Activity.JKBActivity;
import com.talvilia.student.dadaapp.Activity.LoginActivity;
import com.talvilia.student.dadaapp.Activity.MessageList;
import com.talvilia.student.dadaapp.Activity.MipcaActivityCapture;
import com.talvilia.student.dadaapp.Activity.NoPaySchoolActivity;
import com.talvilia.student.dadaapp.Activity.TieshiDetailsActivity;
import com.talvilia.student.dadaapp.Activity.DaDaLoanActivity;
import com.talvilia.student.dadaapp.Activity.DrivingFieldMapActivity;
import com.talvilia.student.dadaapp.Activity.MyCouponsActivity;
import com.talvilia.student.dadaapp.Activity.WebViewActivity;
import com.talvilia.student.dadaapp.Activity.DrivingDetailsActivity;
import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.Activity.SelectDrivingActivity;
import com.talvilia.student.dadaapp.Fragment.HomeFragment;
import com.talvilia.student.dadaapp.Enrolment;
import com.talvilia.student.dadaapp.Gson.DrivingList;
import com.talvilia.student.dadaapp.Gson.MessageEntity;
import com.talvilia.student.dadaapp.Gson.Yhq;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.SignIn;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.View.LoadingDialog;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.zxing.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school jobs, each from its screen as a user does it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SchoolJobsTest {
    /**
     * Shared fake server; tests seed its tables directly and use quietFor to wait until no request
     * is in flight.
     */
    private Backend backend;

    /**
     * MainActivity.location is static and survives between tests, so it is cleared before each
     * run; a test that needs a position sets it itself.
     */
    @Before
    public void setUp() throws Exception {
        backend = Host.backend();
        MainActivity.location = null;
    }

    @After
    public void tearDown() {
        // the device's fix and the app's stored one stay for no other test
        LocationClient.provideLocation(null);
        MainActivity.location = null;
    }

    /** A fix by 东风驾校 in 郑州. */
    static BDLocation fix() {
        // Typed as a GPS fix, with a city name, so code that matches a fix by its city has a name
        // to use.
        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setCity("郑州");
        here.setLongitude(113.665);
        here.setLatitude(34.757);
        return here;
    }

    /** The page of school id of the city, opened from the school list as a user does. */
    static DrivingDetailsActivity page(String city, String id) throws Exception {
        // Going through the list and clicking a row, rather than building the details screen
        // directly, gives the page the same intent extras a real tap would.
        SelectDrivingActivity list = Robolectric.buildActivity(SelectDrivingActivity.class,
                new Intent().putExtra("areaid", city)).setup().get();
        // The list loads asynchronously, so the row for the id is polled for before it is clicked.
        Host.until(() -> Ui.school(list.getWindow().getDecorView(), id) != null);
        Ui.school(list.getWindow().getDecorView(), id).performClick();
        DrivingDetailsActivity page = Host.open(list, DrivingDetailsActivity.class);
        // The details data is in once the tv_driv_name view has text; tests only read the page
        // after this point.
        Host.until(() -> !Ui.text(page, R.id.tv_driv_name).isEmpty());
        // the classes, reviews and collected state follow the school's data
        Host.settle();
        return page;
    }

    @Test
    public void findSchoolsSortedPagedAndOnTheMap() throws Exception {
        // A position slightly west of the one fix() gives; the default order 3, 2, 1 checked below
        // is measured from here.
        MainActivity.location = fix();
        MainActivity.location.setLongitude(113.612);
        MainActivity.location.setLatitude(34.748);
        SelectDrivingActivity list = Robolectric.buildActivity(SelectDrivingActivity.class,
                new Intent().putExtra("areaid", "410100")).setup().get();
        View root = list.getWindow().getDecorView();
        Host.until(() -> Ui.schools(root).equals(Arrays.asList("3", "2", "1")));
        // A second tap on the same sort control flips the order: 2, 3, 1 becomes 1, 3, 2.
        Host.tap(list.findViewById(R.id.fl_px_jl));
        Host.until(() -> Ui.schools(root).equals(Arrays.asList("2", "3", "1")));
        Host.tap(list.findViewById(R.id.fl_px_jl));
        Host.until(() -> Ui.schools(root).equals(Arrays.asList("1", "3", "2")));
        Host.tap(list.findViewById(R.id.fl_px_jg));
        Host.until(() -> Ui.schools(root).equals(Arrays.asList("1", "2", "3")));
        Host.tap(list.findViewById(R.id.fl_px_pj));
        Host.until(() -> Ui.schools(root).equals(Arrays.asList("1", "3", "2")));

        // The action bar menu switches the list to the map, which gets one marker per school,
        // three in all.
        Host.tap(list.findViewById(R.id.actionbar_Menu));
        MapView map = list.findViewById(R.id.bmapView);
        assertTrue(map.isShown());
        assertEquals(3, Ui.all(map, v -> v.getTag() instanceof Marker).size());
        // The marker's extra info carries the school entity under "driving"; the marker for school
        // 2 is picked by that entity's id.
        Ui.first(map, v -> v.getTag() instanceof Marker && "2".equals(((DrivingList.ResDataEntity)
                ((Marker) v.getTag()).getExtraInfo().getParcelable("driving")).getSch_id())).performClick();
        // Clicking the marker opens an info window, a view tagged with the school entity, that
        // shows the school's name.
        View window = Ui.first(map, v -> v.getTag() instanceof DrivingList.ResDataEntity);
        assertEquals("长城驾校", ((TextView) window.findViewById(R.id.driving__name)).getText().toString());
        window.performClick();
        // The key "dirving" is the one the details screen reads.
        assertEquals("2", ((DrivingList.ResDataEntity) Ui.started(list, DrivingDetailsActivity.class).getParcelableExtra("dirving")).getSch_id());

        // 洛阳 has 16 schools: 15 a page, the next when the list is scrolled to its end
        SelectDrivingActivity more = Robolectric.buildActivity(SelectDrivingActivity.class,
                new Intent().putExtra("areaid", "410300")).setup().get();
        RefreshScrollRecyclerView rows = more.findViewById(R.id.prrv);
        // First page is 15 rows; scrolling to index 14, the last row, triggers the load of the
        // 16th.
        Host.until(() -> rows.getPullRefreshRecyclerView().getAdapter().getItemCount() == 15);
        rows.getPullRefreshRecyclerView().scrollToPosition(14);
        Host.until(() -> rows.getPullRefreshRecyclerView().getAdapter().getItemCount() == 16);
        // a new order starts again from the first page
        Host.tap(more.findViewById(R.id.fl_px_jg));
        // Waiting for backend quiet as well keeps a page request still in flight from being
        // missed, so the assertion below sees the settled count.
        Host.until(() -> rows.getPullRefreshRecyclerView().getAdapter().getItemCount() == 15 && backend.quietFor(300));
        assertEquals(15, rows.getPullRefreshRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void schoolPageShowsPhotosIntroReviewsTagsAndClasses() throws Exception {
        DrivingDetailsActivity page = page("410100", "1");
        View root = page.getWindow().getDecorView();
        assertEquals("东风驾校", Ui.text(page, R.id.myactionbar_Title));
        // The photo counter, current over total: the first of two photos.
        assertEquals("1/2", Ui.text(page, R.id.tv_pic_shu));
        assertEquals("￥3200.00", Ui.text(page, R.id.tv_driving_cost));
        assertEquals("普通班", Ui.text(page, R.id.tv_cla_name));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/html/school/1.html"));
        // Tag labels carry their counts in brackets, 999+ included, and are matched as exact text
        // anywhere on the page.
        for (String tag : new String[]{"教练耐心(36)", "场地大(999+)", "通过率高(0)"}) {
            assertTrue(tag, Ui.text(root, tag) != null);
        }
        // The reviews tab loads its reviews on demand, so the review text is waited for.
        page.findViewById(R.id.rb_xypj).performClick();
        Host.until(() -> Ui.text(root, "教练很耐心，场地也大。") != null);
        assertTrue(Ui.text(root, "王小明") != null);

        // the class popup: licence C2, then its VIP class
        // until the classes are in, the button only says 数据异常
        Host.until(() -> {
            // Clicking is repeated inside the wait because a click made before the classes arrive
            // does not open the popup.
            page.findViewById(R.id.select_banji).performClick();
            return Ui.popup() != null && Ui.popup().isShowing();
        });
        PopupWindow classes = Ui.popup();
        // Advances the main looper one second so work the popup posts has run before its grids are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GridView licences = classes.getContentView().findViewById(R.id.jzlx_gridview);
        // Index 1 of the licence grid is C2; picking it updates the page at once, licence 3200
        // becomes 3300.
        licences.performItemClick(licences.getAdapter().getView(1, null, licences), 1, 1);
        assertEquals("C2", Ui.text(page, R.id.tv_driv_name));
        assertEquals("￥3300.00", Ui.text(page, R.id.tv_driving_cost));
        GridView names = classes.getContentView().findViewById(R.id.bj_gridview);
        // Index 1 of the class grid for C2 is the VIP class, an automatic car at 4100.
        names.performItemClick(names.getAdapter().getView(1, null, names), 1, 1);
        assertEquals("VIP班", Ui.text(page, R.id.tv_cla_name));
        assertEquals("自动挡", Ui.text(page, R.id.tv_cla_car));
        assertEquals("￥4100.00", Ui.text(page, R.id.tv_driving_cost));
        classes.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertFalse(classes.isShowing());

        page.findViewById(R.id.toolbar_right_tv).performClick();
        WebViewActivity steps = Host.open(page, WebViewActivity.class);
        // The base URL comes from the dada.base_url system property, so the expected address
        // follows whatever server the run uses.
        assertEquals(System.getProperty("dada.base_url") + "/html/bmlc/index.html",
                shadowOf((WebView) steps.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void trainingGroundsOnTheMap() throws Exception {
        DrivingDetailsActivity page = page("410100", "1");
        // The training-ground tab holds a static map whose click opens the full map screen.
        page.findViewById(R.id.rb_xcdd).performClick();
        page.findViewById(R.id.static_map).performClick();
        DrivingFieldMapActivity grounds = Host.open(page, DrivingFieldMapActivity.class);
        MapView map = grounds.findViewById(R.id.mTexturemap);
        // Two grounds, two markers; the first ground's info is shown before any marker is clicked.
        assertEquals(2, Ui.all(map, v -> v.getTag() instanceof Marker).size());
        assertTrue(Ui.text(map, "东风驾校第1训练场") != null);
        Ui.all(map, v -> v.getTag() instanceof Marker).get(1).performClick();
        assertTrue(Ui.text(map, "东风驾校第2训练场") != null);
        // The image in the ground's info view opens a photo popup captioned with that ground; its
        // pager has a single page.
        map.findViewById(R.id.item_driving_iv).performClick();
        View photos = Ui.popup().getContentView();
        assertEquals("东风驾校第2训练场", ((TextView) photos.findViewById(R.id.tv_cdjj)).getText().toString());
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.pic_viewpager)).getAdapter().getCount());
    }

    @Test
    public void collectASchool() throws Exception {
        DrivingDetailsActivity page = page("410100", "2");
        page.findViewById(R.id.bt_collection).performClick();
        // Signed out, collecting is refused with a login prompt.
        Ui.toast("请登录后收藏!");

        SignIn.seededUser();
        // The page is rebuilt after sign-in so it reads the signed-in state.
        page = page("410100", "2");
        assertEquals("收藏", Ui.text(page, R.id.bt_collection));
        page.findViewById(R.id.bt_collection).performClick();
        Ui.toast("收藏成功");
        assertEquals("已收藏", Ui.text(page, R.id.bt_collection));
        // Once collected the button is disabled, so a second collect cannot be sent.
        assertFalse(page.findViewById(R.id.bt_collection).isEnabled());
        // A freshly opened page still shows the collected state, so it comes from the server
        // rather than from the old screen.
        assertEquals("已收藏", Ui.text(page("410100", "2"), R.id.bt_collection));
    }

    @Test
    public void chooseACouponOfTheSchoolsCity() throws Exception {
        SignIn.seededUser();
        DrivingDetailsActivity page = page("410100", "1");
        page.findViewById(R.id.bt_hqyh).performClick();
        Intent asked = Ui.started(page, MyCouponsActivity.class);
        // Type 2 is the mode the coupon screen runs in when asked from a school page.
        assertEquals(2, asked.getIntExtra("type", 0));
        MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class, asked).setup().get();
        View root = coupons.getWindow().getDecorView();
        Host.until(() -> Ui.text(root, "洛阳专享券") != null);
        coupon(root, "洛阳专享券").performClick();
        // A coupon tied to another city is refused for this 郑州 school and the screen stays open.
        Ui.toast("所选优惠券不适用此驾校");
        coupon(root, "春季报名券").performClick();
        assertTrue(coupons.isFinishing());
        Intent chosen = shadowOf(coupons).getResultIntent();
        // Result code 2 is the one the coupon screen finishes with after a pick; it is handed back
        // to the page by hand because Robolectric does not route results between separately built
        // activities.
        assertEquals(2, shadowOf(coupons).getResultCode());
        shadowOf(page).receiveResult(asked, 2, chosen);
        page.findViewById(R.id.bt_lijibaoming).performClick();
        // The chosen coupon, id 12, rides on to the enrolment form under "yhq".
        assertEquals("12", ((Yhq.ResDataEntity) Ui.started(page, ConfirmInfoActivity.class).getParcelableExtra("yhq")).getCoup_id());

        // a used coupon is not to be chosen
        MyCouponsActivity again = Robolectric.buildActivity(MyCouponsActivity.class, asked).setup().get();
        Host.until(() -> Ui.text(again.getWindow().getDecorView(), "新人代金券") != null);
        ((RadioButton) again.findViewById(R.id.rb_yhq_ysy)).setChecked(true);
        Host.until(() -> Ui.text(again.getWindow().getDecorView(), "体检优惠券") != null);
        coupon(again.getWindow().getDecorView(), "体检优惠券").performClick();
        // Picking that coupon is refused and the screen does not finish.
        Ui.toast("优惠券已过期或已使用!");
        assertFalse(again.isFinishing());
    }

    /** The row of the coupon with the name. */
    static View coupon(View root, String name) {
        // Rows are found by their tag, the coupon entity, and matched on coup_name; the first
        // match is returned.
        return Ui.first(root, v -> v.getTag() instanceof Yhq.ResDataEntity && name.equals(((Yhq.ResDataEntity) v.getTag()).getCoup_name()));
    }

    @Test
    public void studyLoanLeadsToAnInstallmentEnrolment() throws Exception {
        DaDaLoanActivity loan = Robolectric.buildActivity(DaDaLoanActivity.class, new Intent().putExtra("areaid", "410100")).setup().get();
        Host.tap(loan.findViewById(R.id.select_driving_button));
        // Signed out, picking a school from the loan screen leads to login first.
        Ui.started(loan, LoginActivity.class);

        SignIn.seededUser();
        Host.tap(loan.findViewById(R.id.select_driving_button));
        Intent schools = Ui.started(loan, SelectDrivingActivity.class);
        // The loan screen marks the school list with isdakan; the same intent is reused so the
        // list runs in that mode.
        assertTrue(schools.getBooleanExtra("isdakan", false));
        SelectDrivingActivity list = Robolectric.buildActivity(SelectDrivingActivity.class, schools).setup().get();
        Host.until(() -> Ui.school(list.getWindow().getDecorView(), "1") != null);
        Ui.school(list.getWindow().getDecorView(), "1").performClick();
        DrivingDetailsActivity page = Host.open(list, DrivingDetailsActivity.class);
        // The details screen is ready when the licence field shows C1.
        Host.until(() -> "C1".equals(Ui.text(page, R.id.tv_driv_name)));
        page.findViewById(R.id.bt_lijibaoming).performClick();
        ConfirmInfoActivity form = Host.open(page, ConfirmInfoActivity.class);
        EnrolPayTest.fill(form, "李学员", "13800000001", "410105199901011234");
        Host.tap(form.findViewById(R.id.tv_goto_pay));
        ConfirmPaymentActivity pay = EnrolPayTest.shown(Host.open(form, ConfirmPaymentActivity.class));
        // The installment section is shown on the payment screen for this path.
        assertTrue(pay.findViewById(R.id.fenqi_layout).isShown());
        // The payment test flag is static, so it is reset in finally even if the toast check
        // fails.
        PayTask.setPayForTest(true);
        try {
            pay.findViewById(R.id.bt_zfb_zf).performClick();
            Ui.toast("系统维护中");
        } finally {
            PayTask.setPayForTest(false);
        }
        Host.settle();
        // After the payment answer, GlobalData still reports no enrolment.
        assertFalse(GlobalData.newInstance().isBM());
    }

    @Test
    public void resumeAnUnpaidEnrolment() throws Exception {
        ConfirmInfoActivity form = EnrolPayTest.form();
        EnrolPayTest.fill(form, "李学员", "13800000001", "410105199901011234");
        // The chosen option is expected back when the form is resumed below.
        form.findViewById(R.id.zzz_rb_y).performClick();
        Host.tap(form.findViewById(R.id.tv_goto_pay));
        // Opening the payment screen leaves an unpaid order behind; nothing is paid.
        Host.open(form, ConfirmPaymentActivity.class);

        NoPaySchoolActivity unpaid = Robolectric.buildActivity(NoPaySchoolActivity.class).setup().get();
        Host.until(() -> Ui.school(unpaid.getWindow().getDecorView(), "1") != null);
        // The unpaid list shows only school 1.
        assertEquals(Arrays.asList("1"), Ui.schools(unpaid.getWindow().getDecorView()));
        Ui.school(unpaid.getWindow().getDecorView(), "1").performClick();
        DrivingDetailsActivity page = Host.open(unpaid, DrivingDetailsActivity.class);
        Host.until(() -> "已收藏".equals(Ui.text(page, R.id.bt_collection)));
        page.findViewById(R.id.bt_lijibaoming).performClick();
        ConfirmInfoActivity again = Host.open(page, ConfirmInfoActivity.class);
        // The resumed form is filled from the stored order; waiting for the ID field also covers
        // the other fields.
        Host.until(() -> "410105199901011234".equals(Ui.text(again, R.id.et_usrer_ID)));
        assertEquals("李学员", Ui.text(again, R.id.et_usrer_name));
        assertTrue(((RadioButton) again.findViewById(R.id.zzz_rb_y)).isChecked());

        // ten a page: after a further page and a pull-down, load-more goes on from the second page
        List<Map<String, Object>> orders = backend.store().table("orders");
        // Nineteen shallow copies of the first order give the unpaid list at least twenty rows,
        // two pages of ten.
        for (int i = 0; i < 19; i++) {
            orders.add(new HashMap<>(orders.get(0)));
        }
        RefreshScrollRecyclerView rows = unpaid.findViewById(R.id.list_nopayschool);
        // Two rounds: if a pull-down did not reset the paging, the second round's load-more would
        // ask for a third page and the count would not reach 20.
        for (int round = 0; round < 2; round++) {
            rows.getPullRefreshRecyclerView().scrollToPosition(0);
            Ui.pull(rows);
            // Quiet backend is required too, so a pending request cannot change the count just
            // after it reads 10.
            Host.until(() -> rows.getBookends().getItemCount() == 10 && backend.quietFor(300));
            rows.getPullRefreshRecyclerView().scrollToPosition(9);
            Host.until(() -> rows.getBookends().getItemCount() == 20);
        }
    }

    @Test
    public void scanACheckInCode() throws Exception {
        SignIn.seededUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.actionbar_Menu).performClick();
        Ui.popup().getContentView().findViewById(R.id.add_pop_scanning).performClick();
        Ui.started(main, MipcaActivityCapture.class);
        // Every media source gets a 100 ms clip with no preparation delay, so any sound the scan
        // screen plays can be prepared and played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        String port = System.getProperty("dada.base_url").replaceAll(".*:", "");
        // With HTTP sent through the local server as a proxy, requests to the scanned host reach
        // the test backend.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        try {
            ActivityController<MipcaActivityCapture> scan = scan("http://school.app-service.example/Api/Scan/checkIn/sareaid/11");
            Ui.toast("签到成功 东风驾校第1训练场");
            // A good check-in shows the ground's name and closes the scanner.
            assertTrue(scan.get().isFinishing());
            scan.pause().stop().destroy();
            scan = scan("http://school.app-service.example/Api/Scan/checkIn/sareaid/11");
            Ui.toast("今天已经签到过了");
            // Scanning the same code again the same day is refused, and the scanner stays open.
            assertFalse(scan.get().isFinishing());
            scan.pause().stop().destroy();
            // One URL on another host and one with another path are both rejected as invalid
            // codes, and the scanner closes.
            for (String other : new String[]{"http://school.example/Api/Scan/checkIn", "http://school.app-service.example/html/a.html"}) {
                // Cleared so the check below sees only this scan's toast.
                ShadowToast.reset();
                scan = scan(other);
                Ui.toast("无效的二维码图片");
                assertTrue(scan.get().isFinishing());
                scan.pause().stop().destroy();
            }
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** The scan screen, its camera showing a QR code of the text. */
    static ActivityController<MipcaActivityCapture> scan(String text) throws Exception {
        // setup() runs the lifecycle to resumed; the caller gets the controller so it can pause,
        // stop and destroy the screen after its checks.
        ActivityController<MipcaActivityCapture> controller = Robolectric.buildActivity(MipcaActivityCapture.class).setup();
        MipcaActivityCapture scan = controller.get();
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        // The fake surface never reports creation on its own; calling each callback makes the
        // screen open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera opened by the CameraManager singleton is read from its private field to learn
        // its preview size and to feed it a frame.
        java.lang.reflect.Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.getInstance());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A YUV 4:2:0 frame, the layout Android camera previews use by default: width×height
        // luminance bytes plus half as many for colour, e.g. 640×480 gives 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // All bytes at 255 make the luminance white, a blank background for the code.
        java.util.Arrays.fill(frame, (byte) 255);
        // A 160×160 QR image of the text, with UTF-8 declared for its encoding.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160, java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // Centres the code, e.g. a width of 640 gives left (640−160)/2 = 240.
        int left = (size.width - 160) / 2;
        int top = (size.height - 160) / 2;
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 160; x++) {
                // Only the luminance plane is written: dark modules 0, light 255, at row (top+y)
                // and column left+x.
                frame[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Delivers the frame as if the camera produced it, so the scan screen decodes it.
        shadowOf(camera).invokePreviewCallback(frame);
        return controller;
    }

    @Test
    public void notificationsOpenByTheirType() throws Exception {
        // 20 older ones for the user: with the 3 seeded, a second page of 3
        List<Map<String, Object>> informs = backend.store().table("informs");
        for (int i = 0; i < 20; i++) {
            Map<String, Object> older = new HashMap<>(informs.get(2));
            older.put("if_id", String.valueOf(100 + i));
            older.put("if_time", String.valueOf(1500000000 + i));
            older.put("if_title", "旧通知" + i);
            informs.add(older);
        }
        MessageList messages = Robolectric.buildActivity(MessageList.class).setup().get();
        Host.until(() -> Ui.text(messages.getWindow().getDecorView(), "科目一考试技巧") != null);
        // Signed out, only public notices load; the user's own notice is absent.
        assertTrue(Ui.text(messages.getWindow().getDecorView(), "您有一张新的代金券") == null);

        SignIn.seededUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.actionbar_Menu).performClick();
        Ui.popup().getContentView().findViewById(R.id.add_pop_msg).performClick();
        MessageList mine = Host.open(main, MessageList.class);
        View root = mine.getWindow().getDecorView();
        Host.until(() -> Ui.text(root, "您有一张新的代金券") != null);
        message(root, "您有一张新的代金券").performClick();
        WebViewActivity web = Host.open(mine, WebViewActivity.class);
        // A notice of this type opens a web page of its content by id.
        assertEquals(System.getProperty("dada.base_url") + "/Api/Inform/getConByid/id/3",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        message(root, "科目一考试技巧").performClick();
        // A tip-type notice opens the tip screen instead, with its page address and its ticker
        // text passed along.
        TieshiDetailsActivity tip = Host.open(mine, TieshiDetailsActivity.class);
        assertEquals(System.getProperty("dada.base_url") + "/html/inform/tip1.html",
                shadowOf((WebView) tip.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("考前必看的科目一技巧", tip.getIntent().getStringExtra("ticker"));

        // a pull-down turns load-more on; the second page comes under the first
        RefreshScrollRecyclerView rows = mine.findViewById(R.id.prrv);
        Ui.pull(rows);
        // Waiting for the refresh to end and the backend to go quiet ensures the first page is in
        // before scrolling.
        Host.until(() -> !rows.getPullRefreshRecyclerView().getSwipeRfl().isRefreshing() && backend.quietFor(300));
        rows.getPullRefreshRecyclerView().scrollToPosition(19);
        // 23 rows: 20 from the first page and the 3 that remain on the second.
        Host.until(() -> rows.getBookends().getItemCount() == 23);
        rows.getPullRefreshRecyclerView().scrollToPosition(22);
        Host.until(() -> message(root, "旧通知0") != null && message(root, "旧通知0").isShown());
    }

    /** The row of the notification with the title. */
    static View message(View root, String title) {
        // Same lookup as coupon(), by the notice entity's if_title.
        return Ui.first(root, v -> v.getTag() instanceof MessageEntity.ResDataEntity && title.equals(((MessageEntity.ResDataEntity) v.getTag()).getIf_title()));
    }

    @Test
    public void jkbStagesArePaidInOrder() throws Exception {
        SignIn.seededUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before enrolment, the button opens an explanation page rather than the staged-payment
        // screen.
        main.findViewById(R.id.button_4).performClick();
        assertEquals("驾考宝说明", Ui.started(main, WebViewActivity.class).getStringExtra("title"));

        Enrolment.enrolAndPay();
        main.findViewById(R.id.button_4).performClick();
        JKBActivity jkb = Host.open(main, JKBActivity.class);
        // The enrolment stage shows as paid once the data loads; stage one is still payable.
        Host.until(() -> "已支付".equals(Ui.text(jkb, R.id.bt_baoming)));
        assertEquals("支付", Ui.text(jkb, R.id.bt_kemuyi));
        Host.tap(jkb.findViewById(R.id.bt_kemuer));
        // Stages must be paid in order, so stage two is refused while stage one is unpaid.
        Ui.toast("科目一未支付不能支付科目二");
        Host.tap(jkb.findViewById(R.id.bt_kemuyi));
        Ui.toast("支付成功");
        assertEquals("已支付", Ui.text(jkb, R.id.bt_kemuyi));
        // A new screen reads the paid state from the server; stage two is now enabled.
        JKBActivity again = Robolectric.buildActivity(JKBActivity.class).setup().get();
        Host.until(() -> "已支付".equals(Ui.text(again, R.id.bt_kemuyi)));
        assertTrue(again.findViewById(R.id.bt_kemuer).isEnabled());
    }

    @Test
    public void homeShowsTheCitysSchoolsAndBanners() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The city list is waited for before the fix is given, so the fix can be matched to one of
        // the two cities.
        Host.until(() -> home.cityAreas.size() == 2);
        LocationClient.provideLocation(fix());
        Host.until(() -> Ui.schools(home.getView()).size() == 3);
        assertEquals("郑州", Ui.text(main, R.id.toolbar_left_tv));
        assertEquals(Arrays.asList("1", "2", "3"), Ui.schools(home.getView()));
        // The index layout holds two children.
        assertEquals(2, ((LinearLayout) home.getView().findViewById(R.id.index_layout)).getChildCount());

        Ui.school(home.getView(), "2").performClick();
        Intent details = Ui.started(main, DrivingDetailsActivity.class);
        assertEquals("长城驾校", ((DrivingList.ResDataEntity) details.getParcelableExtra("dirving")).getSch_name());

        // another city from the city popup: its schools are listed and the loan entry goes to that city
        main.findViewById(R.id.toolbar_left_tv).performClick();
        GridView cities = Ui.popup().getContentView().findViewById(R.id.pop_gridview);
        // Index 1 of the city grid is 洛阳.
        assertEquals("洛阳", cities.getAdapter().getItem(1));
        cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);
        assertEquals("洛阳", Ui.text(main, R.id.toolbar_left_tv));
        // the list reloads under the loading dialog, which closes with the answer
        Dialog loading = ShadowDialog.getLatestDialog();
        // Picking a city shows the loading dialog while the new list is fetched.
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // School 4 appears only in 洛阳's list, so its arrival marks the reload as done.
        Host.until(() -> Ui.schools(home.getView()).contains("4"));
        assertFalse(loading.isShowing());
        assertFalse(Ui.schools(home.getView()).contains("1"));
        home.getView().findViewById(R.id.button_3).performClick();
        // The loan entry passes the selected city's id, 410300, not the one from the fix.
        assertEquals("410300", Ui.started(main, DaDaLoanActivity.class).getStringExtra("areaid"));
    }
}
