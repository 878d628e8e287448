/*
 * Checks the help entries of the Me page under Robolectric: the FAQ page, the about screen's four
 * agreement pages, the hotline dialog with its dial intent, and feedback. Screens are opened from
 * the Me view that CouponJobsTest.me returns. Each web page is checked both on screen and, through
 * DiscoverJobsTest.get, on the backend, so a page the backend lacks fails the test.
 */
package com.talvilia.student.dadaapp.content;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.AboutActivity;
import com.talvilia.student.dadaapp.Activity.FeedbackActivity;
import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.Activity.WebViewActivity;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.talvilia.student.dadaapp.content.CouponJobsTest.me;
import static com.talvilia.student.dadaapp.content.DiscoverJobsTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help: the FAQ page, about and agreements, the hotline, feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HelpJobsTest {
    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @Test
    public void theFaqTheAgreementsAndTheHotlineOpen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = me(main);
        me.findViewById(R.id.view_cjwt).performClick();
        assertPage(Host.open(main, WebViewActivity.class), "常见问题", "/html/about/cjwt/index.html");

        me.findViewById(R.id.view_gydd).performClick();
        AboutActivity about = Host.open(main, AboutActivity.class);
        // the agreements' addresses are in
        Host.until(() -> ((List<?>) ReflectionHelpers.getField(about, "agreementUrls")).size() == 4);
        int[] entries = {R.id.about_tv_xyht, R.id.about_tv_fwxy, R.id.about_tv_mzsm, R.id.about_tv_aboutdada};
        String[] titles = {"蓝鲸驾考学员合同", "蓝鲸驾考服务协议", "蓝鲸驾考免责声明", "关于蓝鲸"};
        String[] paths = {"/html/about/xyht.html", "/html/about/fwxy.html", "/html/about/mzsm.html", "/html/about/gydd.html"};
        // Each entry opens a WebViewActivity with type i + 1, which runs from 1 to 4 in the same
        // order as entries, titles and paths.
        for (int i = 0; i < entries.length; i++) {
            Host.tap(about.findViewById(entries[i]));
            WebViewActivity page = Host.open(about, WebViewActivity.class);
            assertEquals(i + 1, page.getIntent().getIntExtra("type", 0));
            assertPage(page, titles[i], paths[i]);
        }

        // Activities started in the earlier steps are cleared, so the peek below can only see what
        // the call dialog starts.
        shadowOf(main).clearNextStartedActivities();
        me.findViewById(R.id.textView_phone_dada).performClick();
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("400-690-9957", ((TextView) call.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts the dial intent, whose tel URI carries the same number as the
        // dialog's message.
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-690-9957"), dial.getData());
    }

    @Test
    public void feedbackIsSentOnlyWithText() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        me(main).findViewById(R.id.view_yjfk).performClick();
        FeedbackActivity feedback = Host.open(main, FeedbackActivity.class);
        // With the field empty, sending only shows a toast and the screen stays open.
        feedback.findViewById(R.id.button_ensure).performClick();
        assertEquals("请先输入您的意见", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.editText_user_comment)).setText("约课的时间段能再多一些吗");
        feedback.findViewById(R.id.button_ensure).performClick();
        // The screen must finish before the confirmation toast is checked.
        Host.until(feedback::isFinishing);
        assertEquals("您的意见反馈已经收到", ShadowToast.getTextOfLatestToast());
    }

    /** A WebView screen with that title showing that page of the backend, which exists (not the page for an unknown path). */
    private static void assertPage(WebViewActivity page, String title, String path) throws Exception {
        assertTrue(Host.texts(page).contains(title));
        String url = System.getProperty("dada.base_url") + path;
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The backend's page for an unknown path shows that path in an h1 heading, so the
        // heading's absence shows the page exists.
        assertFalse(get(path).contains("<h1>" + path + "</h1>"));
    }
}
