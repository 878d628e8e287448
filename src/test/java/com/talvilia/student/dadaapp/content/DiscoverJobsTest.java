/*
 * Drives the app's Discover tab end to end under Robolectric against a backend reached over HTTP
 * at the "dada.base_url" system property, covering tip lists, topic lists, replies, posting with
 * photos and the user's own topics. Each test starts the app through discover() and walks the view
 * tree with the recursive helpers find, row, shows and networkError, clicking through click so a
 * view without a handler fails the test. Loss of network is simulated by offline(), which replaces
 * the JVM-wide default ProxySelector, and tearDown puts the saved one back. Sign-in happens midway
 * through SignIn.seededUser, so the signed-out path of each feature is checked first.
 */
package com.talvilia.student.dadaapp.content;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvilia.student.dadaapp.Activity.LocalAlbumDetail;
import com.talvilia.student.dadaapp.Activity.LoginActivity;
import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.Activity.MyTopicActivity;
import com.talvilia.student.dadaapp.Activity.ReleaseTopicActivity;
import com.talvilia.student.dadaapp.Activity.TieshiDetailsActivity;
import com.talvilia.student.dadaapp.Activity.TopicDetailsActivity;
import com.talvilia.student.dadaapp.Gson.HuatiEntity;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.Photos;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.SignIn;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.TopicView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import javax.imageio.ImageIO;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab's jobs: tips, topics, replies, posting, my topics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoverJobsTest {
    /**
     * Read once at class load, before any test calls offline(), so it holds the selector that
     * really reaches the backend.
     */
    private static final ProxySelector ONLINE = ProxySelector.getDefault();

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The backend handle is used only in the tips test's wait condition, before it scrolls for
        // the next page.
        backend = Host.backend();
    }

    @After
    public void tearDown() {
        // Restoring here as well as inside the tests keeps the dead proxy from leaking into later
        // tests when an assertion fails while offline.
        ProxySelector.setDefault(ONLINE);
    }

    @Test
    public void tipsPageInAndOneIsReadAndShared() throws Exception {
        // without a network the list shows the network error; a tap on its picture loads again
        offline();
        // Going offline before the app starts makes the very first page request fail, so the list
        // shows the network-error text instead of rows.
        MainActivity main = discover();
        RefreshScrollRecyclerView tips = tab(main).findViewById(R.id.tieshi_list);
        Host.until(() -> Host.texts(tips).contains("请检查网络"));
        // Going back online does not reload by itself; the list fills only after the tap on the
        // error view's picture.
        ProxySelector.setDefault(ONLINE);
        click(networkError(tips));
        // The first page brings the bookended adapter to 15 items; after the second page it
        // reaches 16.
        Host.until(() -> tips.getBookends().getItemCount() == 15);
        assertTrue(Host.texts(main).contains("考前一天怎么准备"));

        // a further page that fails is asked for again once the tab is shown again
        RecyclerView list = find(tips, RecyclerView.class);
        offline();
        // Scrolling to the last of the 15 items asks for the next page, which fails while offline.
        list.scrollToPosition(14);
        Host.until(() -> Host.texts(tips).contains("请检查网络"));
        ProxySelector.setDefault(ONLINE);
        ViewGroup tabs = main.findViewById(R.id.indicator);
        // Switching to tab 0 and back to tab 2 is what makes the Discover tab ask again for the
        // page that failed.
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        Host.until(() -> list.isShown() && tips.getBookends().getItemCount() == 15 && backend.quietFor(300));
        // Scrolling to the top and back to the last item triggers the load of the next page again,
        // now online, raising the count from 15 to 16.
        list.scrollToPosition(0);
        Host.settle();
        list.scrollToPosition(14);
        Host.until(() -> tips.getBookends().getItemCount() == 16);
        list.scrollToPosition(15);
        Host.until(() -> Host.texts(main).contains("倒车入库的三个参照点"));

        click(row(list, "倒车入库的三个参照点"));
        // Robolectric records the started intent instead of launching it, so the test builds the
        // details activity from that intent itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TieshiDetailsActivity.class.getName(), intent.getComponent().getClassName());
        TieshiDetailsActivity tip = Robolectric.buildActivity(TieshiDetailsActivity.class, intent).setup().get();
        // The web view must load the base URL plus the tip page path for id 1.
        assertEquals(System.getProperty("dada.base_url") + "/html/tips/1.html", shadowOf((android.webkit.WebView) tip.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(Host.texts(tip).contains("倒车入库的三个参照点"));

        tip.findViewById(R.id.actionbar_Menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx).performClick();
        // The expected toast text starts with a space, and the comparison is exact, so the space
        // is part of what is checked.
        Host.until(() -> " 分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // ShareAction.lastShare holds the last share that was sent, so platform, link and title
        // can be compared directly.
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);
        assertEquals(System.getProperty("dada.base_url") + "/html/tips/1.html", ShareAction.lastShare.targetUrl);
        assertEquals("倒车入库的三个参照点", ShareAction.lastShare.title);
    }

    @Test
    public void topicsShowHotAndLatestAndOneOpensWithItsReplies() throws Exception {
        MainActivity main = discover();
        // This radio button switches the Discover tab from tips to topics.
        tab(main).findViewById(R.id.rb_jknxs).performClick();
        RefreshScrollRecyclerView topics = tab(main).findViewById(R.id.prrv);
        Host.until(() -> topics.getBookends().getItemCount() == 4);
        assertTrue(Host.texts(main).containsAll(Arrays.asList("报名前要准备什么", "李学员", "0条评论")));
        assertEquals("#我的教练最好#", ((TextView) tab(main).findViewById(R.id.tv_topic1)).getText().toString());
        assertEquals("#你考科目二挂过几次#", ((TextView) tab(main).findViewById(R.id.tv_topic2)).getText().toString());

        tab(main).findViewById(R.id.tv_topic2).performClick();
        TopicDetailsActivity hot = Host.open(main, TopicDetailsActivity.class);
        // The hot topic's details page shows the tag and the reply text joined by two spaces.
        Host.until(() -> Host.texts(hot).contains("#你考科目二挂过几次#  坡道起步熄火了一次。"));
        assertTrue(Host.texts(hot).containsAll(Arrays.asList("126人来访", "1人参与")));

        RecyclerView list = find(topics, RecyclerView.class);
        list.scrollToPosition(3);
        Host.until(() -> Host.texts(main).containsAll(Arrays.asList("科目一一次过了", "王同学", "2条评论")));
        // The click goes to the TopicView's first child rather than to the row, since click
        // asserts that the view it gets has a handler.
        click(find(row(list, "科目一一次过了"), TopicView.class).getChildAt(0));
        TopicDetailsActivity topic = Host.open(main, TopicDetailsActivity.class);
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
        TopicDetailsActivity topic = Host.open(main, TopicDetailsActivity.class);
        Host.until(() -> Host.texts(topic).contains("厉害，我也要加油了。"));

        ((EditText) topic.findViewById(R.id.et_huifu_edittext)).setText("我下周考科目一");
        topic.findViewById(R.id.bt_huifu_fasong).performClick();
        // Signed out, sending only shows a toast and starts LoginActivity; the typed text stays in
        // the field.
        assertEquals("登录后回复", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());

        SignIn.seededUser();
        // The same text is sent again after sign-in without retyping, because the failed attempt
        // left the field untouched.
        topic.findViewById(R.id.bt_huifu_fasong).performClick();
        Host.until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) topic.findViewById(R.id.et_huifu_edittext)).getText().toString());
        Host.until(() -> Host.texts(topic).contains("我下周考科目一"));
        // The reply count goes from two to three, matching the two replies asserted in the
        // previous test.
        assertTrue(Host.texts(topic).contains("共计3条"));
    }

    @Test
    public void aTopicWithPhotosIsPostedAndListed() throws Exception {
        // Ten stored photos make the album grid show 11 cells: the camera cell at position 0 plus
        // the ten photos; after one shot it shows 12.
        Photos.install(10);
        MainActivity main = discover();
        tab(main).findViewById(R.id.rb_jknxs).performClick();
        RefreshScrollRecyclerView topics = tab(main).findViewById(R.id.prrv);
        Host.until(() -> topics.getBookends().getItemCount() == 4);
        tab(main).findViewById(R.id.actionbar_Menu).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        SignIn.seededUser();
        tab(main).findViewById(R.id.actionbar_Menu).performClick();
        ReleaseTopicActivity release = Host.open(main, ReleaseTopicActivity.class);
        EditText content = release.findViewById(R.id.et_topic);
        View publish = release.findViewById(R.id.topic_fabu);
        // Publishing stays disabled until both title and content have text.
        assertFalse(publish.isEnabled());
        ((EditText) release.findViewById(R.id.et_topic_title)).setText("科目二一把过的经验");
        content.setText("多练倒车入库");
        assertTrue(publish.isEnabled());
        publish.performClick();
        // The six-character content passes the enable check but is rejected on publish for being
        // under ten characters.
        assertEquals("内容不能少于10个字", ShadowToast.getTextOfLatestToast());

        GridView grid = release.findViewById(R.id.photo_gridview);
        // An empty selection shows a single cell, the add button.
        Host.until(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.post_add_pic).performClick();
        ShadowActivity.IntentForResult albumStart = shadowOf(release).getNextStartedActivityForResult();
        // The album is started for a result with a "type" extra of 1.
        assertEquals(1, albumStart.intent.getIntExtra("type", 0));
        LocalAlbumDetail album = Robolectric.buildActivity(LocalAlbumDetail.class, albumStart.intent).setup().get();
        GridView photos = album.findViewById(R.id.gridview);
        Host.until(() -> photos.getChildCount() == 11);
        photos.getChildAt(0).findViewById(R.id.iv_photo_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File shot = Photos.take();
        shadowOf(album).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals("照片已保存: " + shot.getName(), ShadowToast.getTextOfLatestToast());
        Host.until(() -> photos.getChildCount() == 12);
        // Cells 1 to 10 are clicked, but the selection stops at nine: the tenth click is refused
        // with a toast and its checkbox stays unchecked.
        for (int i = 1; i <= 10; i++) {
            photos.getChildAt(i).findViewById(R.id.checkbox).performClick();
        }
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) photos.getChildAt(10).findViewById(R.id.checkbox)).isChecked());
        assertEquals("完成(9/9)", ((TextView) album.findViewById(R.id.album_finish)).getText().toString());
        album.findViewById(R.id.album_finish).performClick();
        // The result handed back is RESULT_CANCELED with null data, yet the grid then shows nine
        // photos, so the selection reaches the posting screen by some route other than the result
        // intent.
        shadowOf(release).receiveResult(albumStart.intent, Activity.RESULT_CANCELED, null);
        // With nine photos, the maximum, the grid has no add cell: 9 photos give 9 children.
        Host.until(() -> grid.getChildCount() == 9);
        grid.getChildAt(0).findViewById(R.id.post_add_pic).performClick();
        // With the grid full, cell 0 is a photo, and tapping it opens the pager preview at 1/9.
        assertEquals(View.VISIBLE, release.findViewById(R.id.pagerview).getVisibility());
        assertEquals("1/9", ((TextView) release.findViewById(R.id.header_bar_photo_count)).getText().toString());
        release.findViewById(R.id.header_bar_photo_delete).performClick();
        // Deleting in the preview drops the total from 9 to 8 while staying on the first photo.
        assertEquals("1/8", ((TextView) release.findViewById(R.id.header_bar_photo_count)).getText().toString());
        release.onBackPressed();
        // After the preview closes, the grid holds 8 photos plus the "add" cell at position 8,
        // again 9 children.
        Host.until(() -> grid.getChildCount() == 9 && grid.getAdapter().getItem(8).equals("add"));

        // The new content is longer than ten characters, so publishing now goes through.
        content.setText("多练倒车入库，看准库角再回方向。");
        publish.performClick();
        Host.until(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(release.isFinishing());

        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(
                topics.getPullRefreshRecyclerView().getSwipeRfl(), "mListener")).onRefresh();
        Host.until(() -> Host.texts(main).contains("科目二一把过的经验"));
        // The backend's first page of 15 topics is read as JSON, and its first user entry must be
        // the new post with the 8 photos that were left.
        HuatiEntity.ResDataEntity.UserEntity posted = new Gson().fromJson(
                get("/Api/Topic/getList/num/15?page=1"), HuatiEntity.class).getResData().getUser().get(0);
        assertEquals("多练倒车入库，看准库角再回方向。", posted.getTop_content());
        assertEquals(8, posted.getTop_pic().size());
        BufferedImage uploaded = ImageIO.read(new URL(posted.getTop_pic().get(0)));
        // The first uploaded picture must be at most 480 wide and 800 high.
        assertTrue(uploaded.getWidth() <= 480 && uploaded.getHeight() <= 800);
    }

    @Test
    public void myTopicsListOnlyTheUsersOwn() throws Exception {
        MainActivity main = discover();
        // Fragment index 3 is the tab whose view holds the my-topics entry.
        View me = main.getSupportFragmentManager().getFragments().get(3).getView();
        me.findViewById(R.id.view_mytopic).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SignIn.seededUser();
        me.findViewById(R.id.view_mytopic).performClick();
        MyTopicActivity mine = Host.open(main, MyTopicActivity.class);
        Host.until(() -> Host.texts(mine).contains("报名前要准备什么"));
        // Topics posted by other users must be absent from the signed-in user's list.
        assertFalse(Host.texts(mine).contains("科目一一次过了"));
        assertFalse(Host.texts(mine).contains("倒车入库总压线怎么办"));
        click(find(row(find(mine.findViewById(R.id.list_mytopic), RecyclerView.class), "报名前要准备什么"), TopicView.class).getChildAt(0));
        TopicDetailsActivity topic = Host.open(mine, TopicDetailsActivity.class);
        assertTrue(Host.texts(topic).containsAll(Arrays.asList("准备报名了，体检和照片需要提前弄好吗？", "共计0条")));
    }

    /** The app from its start, on the Discover tab. */
    static MainActivity discover() throws Exception {
        // setup() takes the activity through create, start and resume; tab index 2 is Discover,
        // and settle lets its first loads run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.indicator);
        tabs.getChildAt(2).performClick();
        Host.settle();
        return main;
    }

    /** An answer of the backend, as a browser gets it. */
    static String get(String path) throws IOException {
        try (InputStream in = new URL(System.getProperty("dada.base_url") + path).openStream()) {
            // With the "\\A" delimiter the Scanner returns the whole body as one token; an empty
            // body makes next() throw. The stream is closed by the try block.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Calls fail from now on as without a network (through a proxy that is not there), until ONLINE is set back. */
    static void offline() throws IOException {
        int port;
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so every connection through the proxy is refused.
        try (ServerSocket gone = new ServerSocket(0)) {
            port = gone.getLocalPort();
        }
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI, including the local backend's, is routed to that closed port.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** The picture of the list's network-error view. */
    static View networkError(View view) {
        // On the network-error text, the parent's first child is taken as the picture, which
        // depends on the layout putting the picture first.
        if (view instanceof TextView && "请检查网络".contentEquals(((TextView) view).getText())) {
            return ((ViewGroup) view.getParent()).getChildAt(0);
        }
        // The loop condition rechecks instanceof, so a leaf view runs no iteration; the search is
        // depth first and returns null when the text is nowhere.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = networkError(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The Discover tab's view. */
    static View tab(MainActivity main) {
        // Fragment index 2 must match the tab order that discover() clicks.
        return main.getSupportFragmentManager().getFragments().get(2).getView();
    }

    /**
     * Depth-first search where the root itself counts; the first match in child order wins, and
     * null comes back when none matches.
     */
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
        // Only direct children are searched, so the row must be laid out; the tests scroll to it
        // first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails the test with the text it was looking for.
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        // Matches only a TextView whose whole text equals the given text; a partial match does not
        // count.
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
        // performClick returns false when the view has no click listener, so a click on a view
        // without a handler fails here.
        assertTrue(view.performClick());
    }
}
