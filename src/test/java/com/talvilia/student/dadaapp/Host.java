/*
 * Keeps one static Backend for the whole JVM; backend() must be the first call of a test because
 * it starts the backend, publishes its URL as the dada.base_url system property and resets its
 * state. until and settle drive Robolectric's main looper and sleep in real time between rounds,
 * so answers from network threads can post back and then run. tap, open and runStartedServices act
 * for the user and the system, and texts and screenshot read what a screen shows.
 */
package com.talvilia.student.dadaapp;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the start: the backend replacement on 127.0.0.1 (one per test JVM,
 * its state reset for each test), the app's base-URL setting pointed at it, the main looper run
 * until a screen shows what a test waits for, a user's taps and the screens they open, the services
 * the app starts run as the system runs them, and what a screen shows (texts, screenshots).
 */
public final class Host {
    /**
     * Stays null until the first backend() call; the method is synchronized, so only one start can
     * happen.
     */
    private static Backend backend;

    private Host() {
    }

    /**
     * The running backend, started on first use, back in its seeded state. Calls of an earlier
     * test still on their way are let finish first (no call answered for 300 ms, at most 3 s), so
     * none lands in the fresh state.
     */
    public static synchronized Backend backend() throws IOException, InterruptedException {
        if (backend == null) {
            // Port 0 lets the system pick a free port, and baseUrl reports the one chosen.
            backend = Backend.start(0);
            // Set only on the first start, because the same backend and URL serve every later test
            // in the JVM.
            System.setProperty("dada.base_url", backend.baseUrl());
        }
        // The loop ends when quietFor(300) holds or after 3 s, whichever comes first; reset runs
        // in either case.
        for (long end = System.currentTimeMillis() + 3_000; !backend.quietFor(300) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        backend.reset();
        return backend;
    }

    /** Runs the main looper (and so the app's network answers) until the condition holds, at most 10 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle runs everything posted so far. The condition is checked before the deadline, so
            // a condition that becomes true on the last round still passes.
            looper.idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown within 10 s");
            }
            // The real sleep gives background threads time to post their answers to the looper
            // before the next idle.
            Thread.sleep(20);
        }
    }

    /** As until, the main looper's clock moving on by the tick each round (for work the screens post ahead). */
    public static void until(Duration tick, Callable<Boolean> condition) throws Exception {
        // Each round first moves the looper's clock on by tick, so delayed posts fall due. For
        // example, a 1 s tick reaches a post delayed by 5 s on the fifth round.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(tick);
            return condition.call();
        });
    }

    /** Lets pending network answers and posted work run for a while. */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 25 rounds of idle plus a 20 ms sleep, about half a second in all. No condition is
        // checked, so this never fails.
        for (int i = 0; i < 25; i++) {
            looper.idle();
            Thread.sleep(20);
        }
    }

    /** A user's tap on a view whose click xUtils binds (@Event): it drops a tap within 300 ms of the last one. */
    public static void tap(View view) throws InterruptedException {
        // 310 ms is just beyond the 300 ms window, so the click is not dropped even right after an
        // earlier tap.
        Thread.sleep(310);
        view.performClick();
    }

    /**
     * The screen of the type, running, once the activity has started it (an answer from the server
     * may come first; starts of other screens, e.g. permission requests, are passed over).
     */
    public static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // A one-element array lets the lambda keep the intent it read, because captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so starts of other types are used
        // up and skipped while polling.
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && next[0].getComponent() != null && type.getName().equals(next[0].getComponent().getClassName()));
        // Robolectric does not launch a started activity by itself, so it is built and set up here
        // from the recorded intent.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The system's part: runs the services the app has started. */
    public static void runStartedServices() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains the queue, creating each service and giving it one start command with startId 1.
        // An intent without a component would throw NullPointerException.
        for (Intent service; (service = app.getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
    }

    /** The texts of the visible TextViews (buttons too) of the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible TextViews (buttons too) in the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE is skipped with its whole subtree. Empty texts are left out,
        // and the order is depth-first, parent before children.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Saves what the activity's window shows as target/screenshots/NAME.png (needs GraphicsMode NATIVE):
     * drawn once (images start fading in, as on a device's first frame), then after half a second of frames.
     */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, …) is needed because createBitmap rejects a zero size, as for a window that
        // has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // 30 frames of 16 ms move the looper clock about 480 ms. The second draw paints over the
        // first on the same bitmap.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // Creates target/screenshots, relative to the working directory, if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
