/*
 * Tests the launch flow and MainActivity's home on a fixed 360x640 dp xhdpi screen, each test
 * starting after Host.backend. First-run state is per test, because Robolectric gives every test a
 * fresh application. The tests check that the guide shows only on a first run and leads to
 * MainActivity, that the bottom tabs drive the main pager, that the started services import the
 * question bank, and that a supplied location changes the home city and its schools.
 */
package com.talvilia.student.dadaapp.start;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.Activity.StartActivity;
import com.talvilia.student.dadaapp.Fragment.HomeFragment;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start, MainActivity's tabs and its background work. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartJobsTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @Test
    public void theGuideShowsOnTheFirstRunOnlyAndLeadsToMain() throws Exception {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewPager guide = first.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(4, guide.getAdapter().getCount());
        assertEquals(View.GONE, guide.getChildAt(0).findViewById(R.id.tx_ljty).getVisibility());
        // Jumps to the last page without animation. ViewPager keeps only nearby pages as children,
        // so the loop below finds the page by its visible enter button instead of assuming an
        // index.
        guide.setCurrentItem(3, false);
        Host.settle();
        View enter = null;
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).findViewById(R.id.tx_ljty).getVisibility() == View.VISIBLE) {
                enter = guide.getChildAt(i).findViewById(R.id.tx_ljty);
            }
        }
        // enter stays null, and this throws NullPointerException, if no attached page shows the
        // button.
        enter.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // A second StartActivity in the same test sees the first run already recorded, so the
        // guide is GONE and the start is delayed.
        StartActivity next = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.viewpager).getVisibility());
        // Brackets the delay: nothing has started after 700 ms of looper time, and MainActivity
        // has started by 800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNull(shadowOf(next).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    @Test
    public void mainShowsHomeFromTheServerAndItsTabsSwitchOnTap() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout bannerDots = main.findViewById(R.id.index_layout);
        // The wait is on the banner's dot layout reaching two children, which ties this test to
        // the backend's banner data.
        Host.until(() -> bannerDots.getChildCount() == 2);

        ViewPager pager = main.findViewById(R.id.viewPager_Main);
        ViewGroup tabs = main.findViewById(R.id.indicator);
        assertEquals(4, tabs.getChildCount());
        String[] titles = {"首页", "预约", "发现", "我的"};
        // The taps go in a mixed order so each one moves away from the previous tab. Starting at 3
        // keeps the default page 0 from passing by chance.
        for (int i : new int[]{3, 1, 2, 0}) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            tabs.getChildAt(i).performClick();
            Host.settle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabs.getChildAt(i).isSelected());
        }
    }

    @Test
    public void theBundledQuestionBankIsImportedAtStart() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Checked right after setup, before the services run, so only the import can turn
        // isCanExam true.
        assertFalse(GlobalData.newInstance().isCanExam());
        Host.runStartedServices();
        Host.until(() -> GlobalData.newInstance().isCanExam());
        assertFalse(GlobalData.newInstance().getMyDataBase().isTkEmpty());
        assertFalse(GlobalData.newInstance().getMyDataBase().queryQuestions("1", "C1").isEmpty());
        assertFalse(GlobalData.newInstance().getMyDataBase().queryQuestions("4", "A1").isEmpty());
        // Afterwards the km1 and km4 folders remain and tk.zip and tk.txt are gone, so the import
        // keeps the unpacked folders and removes the archive and the text file.
        assertTrue(new File(AppUrls.TK_DIR + "km1").isDirectory());
        assertTrue(new File(AppUrls.TK_DIR + "km4").isDirectory());
        assertFalse(new File(AppUrls.TK_DIR + "tk.zip").exists());
        assertFalse(new File(AppUrls.TK_DIR + "tk.txt").exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLocationReachesTheHomeCityAndItsSchools() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        TextView city = main.findViewById(R.id.toolbar_left_tv);
        // The fix is supplied only after the city areas have loaded; until then the toolbar keeps
        // its placeholder text.
        Host.until(() -> !home.cityAreas.isEmpty());
        assertEquals("定位...", city.getText().toString());
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeNetWorkLocation);
        fix.setCity("洛阳");
        fix.setLatitude(34.6197);
        fix.setLongitude(112.4540);
        LocationClient.provideLocation(fix);
        // The list must then gain a school of the located city and drop the default city's school.
        Host.until(() -> Host.texts(main).contains("洛阳安通驾校"));
        assertEquals("洛阳", city.getText().toString());
        assertEquals("洛阳", MainActivity.cityName);
        assertFalse(Host.texts(main).contains("东风驾校"));
        Host.screenshot(main, "home");
    }
}
