/*
 * Robolectric tests drive the app from the Me tab: giving a coupon to a picked contact, sharing a
 * coupon as a link, the missing transfer button on used coupons, and cutting the tuition by
 * sharing. Each test builds a fresh MainActivity, signs in the seeded user through SignIn, opens
 * screens through the Me view's buttons, and waits with Host.until for results that arrive later,
 * such as toasts or list rows. Shares are read back from ShareAction.lastShare. The nested
 * Contacts provider answers contact picking, and its static name and phone must be set before the
 * pick result is delivered.
 */
package com.talvilia.student.dadaapp.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvilia.student.dadaapp.Activity.CouponsDetailsActivity;
import com.talvilia.student.dadaapp.Activity.KXFActivity;
import com.talvilia.student.dadaapp.Activity.LoginActivity;
import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.Activity.MyCouponsActivity;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.SignIn;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static com.talvilia.student.dadaapp.content.DiscoverJobsTest.click;
import static com.talvilia.student.dadaapp.content.DiscoverJobsTest.get;
import static com.talvilia.student.dadaapp.content.DiscoverJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons and the tuition cut by sharing, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CouponJobsTest {
    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @Test
    public void aUsableCouponIsGivenToAContactOnceAndLeavesTheList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = me(main);
        me.findViewById(R.id.view_yhq).performClick();
        // When signed out, the coupon entry starts LoginActivity instead of the list; after
        // SignIn.seededUser the same view opens the coupons.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SignIn.seededUser();
        MyCouponsActivity coupons = coupons(main, me);
        assertTrue(Host.texts(coupons).containsAll(Arrays.asList("春季报名券", "洛阳专享券", "￥200")));
        click(row(coupons.findViewById(R.id.yhq_recyclerview), "新人代金券"));
        CouponsDetailsActivity coupon = Host.open(coupons, CouponsDetailsActivity.class);
        assertTrue(Host.texts(coupon).contains("优惠券金额:￥200"));
        // The dialog is kept so the test can check later whether it is showing; share_pyq in it
        // leads to the contact picker, which pickContact answers.
        Dialog ways = giveAway(coupon);
        ways.findViewById(R.id.share_pyq).performClick();
        pickContact(coupon, "张三", "139 0000 0002");
        Host.until(() -> "转赠给张三 : 转赠成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful transfer dismisses the dialog.
        assertFalse(ways.isShowing());
        giveAway(coupon).findViewById(R.id.share_pyq).performClick();
        // The same coupon is given a second time, to another contact; the refusal toast is
        // expected, and the dialog held in ways is expected to be showing again.
        pickContact(coupon, "李四", "13900000004");
        Host.until(() -> "转赠给李四 : 该优惠券不可转赠".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ways.isShowing());

        // Reopening the list reloads it: the given coupon is gone while the other unused one
        // stays.
        MyCouponsActivity after = coupons(main, me);
        assertTrue(Host.texts(after).contains("春季报名券"));
        assertFalse(Host.texts(after).contains("新人代金券"));
    }

    @Test
    public void aCouponSharedAsALinkIsClaimedByTheFriend() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = me(main);
        SignIn.seededUser();
        MyCouponsActivity coupons = coupons(main, me);
        click(row(coupons.findViewById(R.id.yhq_recyclerview), "春季报名券"));
        CouponsDetailsActivity coupon = Host.open(coupons, CouponsDetailsActivity.class);
        giveAway(coupon).findViewById(R.id.share_wx).performClick();
        // The expected toast text starts with a space and is compared exactly.
        Host.until(() -> " 分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);
        // Strips the base URL held in the dada.base_url system property from the shared link,
        // leaving the path that get fetches; the landing page names the sender and the coupon.
        String link = ShareAction.lastShare.targetUrl.substring(System.getProperty("dada.base_url").length());
        assertTrue(get(link).contains("李学员送你一张春季报名券"));
        get("/Api/Public/DonationPhone?stu_id=1&id=2&phone=13900000003");
        MyCouponsActivity after = coupons(main, me);
        assertTrue(Host.texts(after).contains("新人代金券"));
        assertFalse(Host.texts(after).contains("春季报名券"));
    }

    @Test
    public void aUsedCouponOffersNoTransfer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = me(main);
        SignIn.seededUser();
        MyCouponsActivity coupons = coupons(main, me);
        // rb_yhq_ysy switches the list to used coupons, which load later, hence the wait for a
        // used coupon's title.
        coupons.findViewById(R.id.rb_yhq_ysy).performClick();
        Host.until(() -> Host.texts(coupons).contains("体检优惠券"));
        click(row(coupons.findViewById(R.id.yhq_recyclerview), "体检优惠券"));
        CouponsDetailsActivity used = Host.open(coupons, CouponsDetailsActivity.class);
        // A used coupon's details hide the transfer button entirely.
        assertEquals(View.GONE, used.findViewById(R.id.bt_zhuanzeng).getVisibility());
    }

    @Test
    public void sharingCutsTheTuitionAndTheCutsAreListed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = me(main);
        me.findViewById(R.id.view_kxf).performClick();
        KXFActivity signedOut = Host.open(main, KXFActivity.class);
        signedOut.findViewById(R.id.share_wx).performClick();
        // Signed out, sharing on the cut page only shows a toast asking to log in.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        SignIn.seededUser();
        me.findViewById(R.id.view_kxf).performClick();
        KXFActivity kxf = Host.open(main, KXFActivity.class);
        // the share's address is in
        Host.until(() -> ReflectionHelpers.<String>getField(kxf, "siteUrl").contains("/stu_id/"));
        assertEquals(View.VISIBLE, kxf.findViewById(R.id.feixiang_layout).getVisibility());
        Host.tap(kxf.findViewById(R.id.share_pyq));
        // Sharing finishes the activity; waiting for that keeps the asserts below from reading
        // ShareAction.lastShare before the share has run.
        Host.until(kxf::isFinishing);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.platform);
        String link = ShareAction.lastShare.targetUrl.substring(System.getProperty("dada.base_url").length());
        // The link path ends with the signed-in student's id from GlobalData.
        assertEquals("/Api/Cut/cutPage/stu_id/" + GlobalData.newInstance().getUserInfo().getStu_id(), link);
        get(link + "?weixin_name=" + "%E5%B0%8F%E7%8E%8B");
        get(link + "?weixin_name=" + "%E5%B0%8F%E8%B5%B5");

        me.findViewById(R.id.view_kxf).performClick();
        KXFActivity records = Host.open(main, KXFActivity.class);
        Host.until(() -> Host.texts(records).contains("砍价记录"));
        // The expected total of 20.0元 is the two listed cuts of 10.00元 added together.
        assertTrue(Host.texts(records).containsAll(Arrays.asList("小王", "小赵", "10.00元", "已有2位好友帮你砍价，共砍掉20.0元")));
    }

    /**
     * Returns the view of the fourth fragment the fragment manager holds; every test treats it as
     * the Me tab, so changing the fragment order breaks them all.
     */
    static View me(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(3).getView();
    }

    /** Me › 优惠券: the unused coupons, once shown. */
    private static MyCouponsActivity coupons(MainActivity main, View me) throws Exception {
        me.findViewById(R.id.view_yhq).performClick();
        MyCouponsActivity coupons = Host.open(main, MyCouponsActivity.class);
        RecyclerView list = coupons.findViewById(R.id.yhq_recyclerview);
        // Waits until the recycler has at least one row, so callers that find rows by title see
        // the loaded list, not an empty one.
        Host.until(() -> list.getChildCount() > 0);
        return coupons;
    }

    /** 转赠: the dialog of the ways to give it. */
    private static Dialog giveAway(CouponsDetailsActivity coupon) throws InterruptedException {
        // The tap must show the dialog before returning; otherwise getLatestDialog would return an
        // earlier dialog or none.
        Host.tap(coupon.findViewById(R.id.bt_zhuanzeng));
        return ShadowDialog.getLatestDialog();
    }

    /** The contacts app: the user picks a contact with that phone number. */
    private static void pickContact(CouponsDetailsActivity coupon, String name, String phone) {
        // Takes the activity the coupon screen started for a result and checks it is a pick from
        // the contacts list.
        ShadowActivity.IntentForResult pick = shadowOf(coupon).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        // Set before the provider is registered; the provider reads these fields on every query.
        Contacts.name = name;
        Contacts.phone = phone;
        // Registering Contacts under the contacts authority makes the activity's queries for the
        // picked contact and its phone reach this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Delivers RESULT_OK with the URI of contact 7, the only id the provider answers for.
        shadowOf(coupon).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
    }

    /** The device's contacts: one contact (id 7) with one phone number. */
    public static class Contacts extends ContentProvider {
        /**
         * Shared by every provider instance; pickContact sets these fields before each pick.
         */
        static String name;
        static String phone;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Phone queries return a NUMBER column; the single row is added only when the
            // selection is exactly contact_id = 7, so any other selection gives an empty cursor.
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if (selection.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = 7")) {
                    phones.addRow(new Object[]{phone});
                }
                return phones;
            }
            // Every other URI, including the picked contact's own, returns one row with id 7 and
            // the current name.
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            contact.addRow(new Object[]{7, name});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
