/*
 * Walks the app's start as a user sees it and records each screen; show() numbers a screenshot and
 * prints the visible texts. The first launch pages through the guide and taps the visible enter
 * button. It then follows the started intent into MainActivity through home(), which runs services
 * by hand and supplies a location fix, and taps each tab. The second launch idles 800 ms of
 * main-looper time and follows whatever activity was started, with no fix. Robolectric records
 * started activities and services instead of running them, so launch and runStartedServices build
 * each one from its intent.
 */
package com.talvilia.student.dadaapp;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.Fragment.HomeFragment;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as its host runs it (not a test): `mvn -B test -Dtest=AppStart`. Starts the
 * backend replacement and points the app's base URL at it, launches the manifest's launcher
 * activity on a fresh install, turns the guide pages and taps 立即体验, shows MainActivity's four
 * tabs, then launches the app a second time. At each step it prints the texts on the screen and
 * saves target/screenshots/start-N-*.png. The device's location fix is given as a phone's
 * location service would give it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Counts screenshots across the whole run, so file names go start-1-..., start-2-... in order.
     */
    private int step;

    @Test
    public void start() throws Exception {
        Host.backend();
        System.out.println("backend replacement: " + AppConstants.BASE_URL);
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity, resolved through the package manager rather than named
        // here.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        System.out.println("-- first launch (fresh install)");
        Activity start = launch(launcher);
        show(start, "guide");
        ViewPager guide = start.findViewById(R.id.viewpager);
        // Starts at 1 because page 0 was already shown above.
        for (int page = 1; page < guide.getAdapter().getCount(); page++) {
            guide.setCurrentItem(page);
            show(start, "guide");
        }
        View enter = null;
        // Searches the pager's child pages for the one whose enter button is visible; if several
        // are, the last one wins.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).findViewById(R.id.tx_ljty).getVisibility() == View.VISIBLE) {
                enter = guide.getChildAt(i).findViewById(R.id.tx_ljty);
            }
        }
        System.out.println("tap " + ((TextView) enter).getText());
        enter.performClick();
        // Built as a network fix with province, city and coordinates, the values the home screen
        // is then given.
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeNetWorkLocation);
        fix.setProvince("河南省");
        fix.setCity("郑州");
        fix.setLatitude(34.7466);
        fix.setLongitude(113.6253);
        // The guide's tap only records the next activity; that activity is launched here from the
        // recorded intent.
        MainActivity main = home(shadowOf(start).getNextStartedActivity(), fix);
        ViewGroup tabs = main.findViewById(R.id.indicator);
        // Starts at 1 because tab 0 is already on screen when MainActivity opens.
        for (int tab = 1; tab < tabs.getChildCount(); tab++) {
            System.out.println("tap " + ((TextView) tabs.getChildAt(tab)).getText());
            tabs.getChildAt(tab).performClick();
            show(main, "tab");
        }

        System.out.println("-- next launch");
        Activity again = launch(launcher);
        show(again, "start");
        // Advances the main looper by 800 ms of simulated time so delayed work posted by the start
        // screen runs; the activity it started is then followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        System.out.println("after 800 ms:");
        home(shadowOf(again).getNextStartedActivity(), null);
    }

    /**
     * Launches MainActivity, runs the services it starts and, once Home has its cities, gives the
     * device's fix (if any) and waits for the schools.
     */
    private MainActivity home(Intent intent, BDLocation fix) throws Exception {
        MainActivity main = (MainActivity) launch(intent);
        // Services that MainActivity started run before the wait, since Robolectric does not run
        // them on its own.
        runStartedServices(main);
        // Takes the first fragment as the home tab.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Waits until the city list has loaded, reading cityAreas directly.
        Host.until(() -> !home.cityAreas.isEmpty());
        if (fix == null) {
            show(main, "home");
            return main;
        }
        System.out.println("device location: " + fix.getCity() + " " + fix.getLatitude() + "," + fix.getLongitude());
        LocationClient.provideLocation(fix);
        RefreshScrollRecyclerView schools = main.findViewById(R.id.prrv);
        // More items than headers plus footers means at least one school row is in the adapter.
        Host.until(() -> schools.getBookends().getItemCount()
                > schools.getmHeaderViewList().size() + schools.getmFooterViewList().size());
        show(main, "home");
        return main;
    }

    private static Activity launch(Intent intent) throws Exception {
        System.out.println("launch " + intent.getComponent().getShortClassName());
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The system's part: runs the services the activity started. */
    private static void runStartedServices(Activity activity) throws Exception {
        Intent intent;
        // Drains the queue; services started while another one runs are picked up on a later turn.
        while ((intent = shadowOf(activity).getNextStartedService()) != null) {
            System.out.println("start service " + intent.getComponent().getShortClassName());
            // Each service is created and given one start command with flags 0 and start id 1.
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                    .create().startCommand(0, 1);
        }
    }

    /** Saves a screenshot of the screen and prints its texts. */
    private void show(Activity activity, String name) throws Exception {
        // step is incremented before use, so the first file is start-1-name.
        String file = Host.screenshot(activity, "start-" + (++step) + "-" + name).getPath();
        System.out.println(activity.getClass().getSimpleName() + " shows " + onScreen(activity.getWindow().getDecorView(), new ArrayList<>())
                + "\n  screenshot " + file);
    }

    /** The texts of the TextViews that are on the screen (not those of pages scrolled out of it). */
    private static List<String> onScreen(View view, List<String> texts) {
        // A view that is not visible, or has no part on screen, is skipped with its whole subtree,
        // which drops pager pages outside the screen.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        // Empty texts are skipped, and newlines are flattened so each text prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first, so texts come out in the order of the view tree.
                onScreen(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
