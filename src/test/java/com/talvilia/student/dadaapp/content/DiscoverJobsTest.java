package com.talvilia.student.dadaapp.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.LoginActivity;
import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.Activity.TieshiDetailsActivity;
import com.talvilia.student.dadaapp.Activity.TopicDetailsActivity;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.SignIn;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.TopicView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab's jobs: tips (J34), topics (J35), replies (J36), posting (J37), my topics (J38). */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {
    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @Test
    public void tipsPageInAndOneIsReadAndShared() throws Exception {
        MainActivity main = discover();
        RefreshScrollRecyclerView tips = tab(main).findViewById(R.id.tieshi_list);
        Host.until(() -> tips.getBookends().getItemCount() == 15);
        assertTrue(Host.texts(main).contains("考前一天怎么准备"));

        RecyclerView list = find(tips, RecyclerView.class);
        list.scrollToPosition(14);
        Host.until(() -> tips.getBookends().getItemCount() == 16);
        list.scrollToPosition(15);
        Host.until(() -> Host.texts(main).contains("倒车入库的三个参照点"));

        click(row(list, "倒车入库的三个参照点"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TieshiDetailsActivity.class.getName(), intent.getComponent().getClassName());
        TieshiDetailsActivity tip = Robolectric.buildActivity(TieshiDetailsActivity.class, intent).setup().get();
        assertEquals(System.getProperty("dada.base_url") + "/html/tips/1.html", shadowOf((android.webkit.WebView) tip.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(Host.texts(tip).contains("倒车入库的三个参照点"));

        tip.findViewById(R.id.actionbar_Menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx).performClick();
        Host.until(() -> " 分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);
        assertEquals(System.getProperty("dada.base_url") + "/html/tips/1.html", ShareAction.lastShare.targetUrl);
        assertEquals("倒车入库的三个参照点", ShareAction.lastShare.title);
    }

    @Test
    public void topicsShowHotAndLatestAndOneOpensWithItsReplies() throws Exception {
        MainActivity main = discover();
        tab(main).findViewById(R.id.rb_jknxs).performClick();
        RefreshScrollRecyclerView topics = tab(main).findViewById(R.id.prrv);
        Host.until(() -> topics.getBookends().getItemCount() == 4);
        assertTrue(Host.texts(main).containsAll(Arrays.asList("报名前要准备什么", "李学员", "0条评论")));
        assertEquals("#我的教练最好#", ((TextView) tab(main).findViewById(R.id.tv_topic1)).getText().toString());
        assertEquals("#你考科目二挂过几次#", ((TextView) tab(main).findViewById(R.id.tv_topic2)).getText().toString());

        tab(main).findViewById(R.id.tv_topic2).performClick();
        TopicDetailsActivity hot = next(main, TopicDetailsActivity.class);
        for (int k = 0; k < 3; k++) { Host.settle(); System.out.println("TEXTS2 " + Host.texts(hot)); }
        Host.until(() -> Host.texts(hot).contains("#你考科目二挂过几次#  坡道起步熄火了一次。"));
        assertTrue(Host.texts(hot).containsAll(Arrays.asList("127人来访", "1人参与")));

        RecyclerView list = find(topics, RecyclerView.class);
        list.scrollToPosition(3);
        Host.until(() -> Host.texts(main).containsAll(Arrays.asList("科目一一次过了", "王同学", "2条评论")));
        click(find(row(list, "科目一一次过了"), TopicView.class).getChildAt(0));
        TopicDetailsActivity topic = next(main, TopicDetailsActivity.class);
        Host.until(() -> Host.texts(topic).containsAll(Arrays.asList("恭喜，题库用的哪个？", "厉害，我也要加油了。")));
        assertTrue(Host.texts(topic).containsAll(Arrays.asList("王同学", "共计2条")));
    }

    @Test
    public void aReplyIsStoredAndCountedOnlyWhenSignedIn() throws Exception {
        MainActivity main = discover();
        tab(main).findViewById(R.id.rb_jknxs).performClick();
        RefreshScrollRecyclerView topics = tab(main).findViewById(R.id.prrv);
        Host.until(() -> topics.getBookends().getItemCount() == 4);
        RecyclerView list = find(topics, RecyclerView.class);
        list.scrollToPosition(3);
        Host.until(() -> Host.texts(main).contains("科目一一次过了"));
        click(find(row(list, "科目一一次过了"), TopicView.class).getChildAt(0));
        TopicDetailsActivity topic = next(main, TopicDetailsActivity.class);
        Host.until(() -> Host.texts(topic).contains("厉害，我也要加油了。"));

        ((EditText) topic.findViewById(R.id.et_huifu_edittext)).setText("我下周考科目一");
        topic.findViewById(R.id.bt_huifu_fasong).performClick();
        assertEquals("登录后回复", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());

        SignIn.seededUser();
        topic.findViewById(R.id.bt_huifu_fasong).performClick();
        Host.until(() -> Host.texts(topic).contains("我下周考科目一"));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) topic.findViewById(R.id.et_huifu_edittext)).getText().toString());
        System.out.println("TEXTS " + Host.texts(topic));
        assertTrue(Host.texts(topic).contains("共计3条"));
    }

    /** The app from its start, on the Discover tab. */
    static MainActivity discover() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.indicator);
        tabs.getChildAt(2).performClick();
        Host.settle();
        return main;
    }

    /** The Discover tab's view. */
    static View tab(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(2).getView();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a direct child of the list) that shows the text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void click(View view) {
        assertTrue(view.performClick());
    }
}
