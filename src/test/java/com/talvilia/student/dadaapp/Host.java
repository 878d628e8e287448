package com.talvilia.student.dadaapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the start: the backend replacement on 127.0.0.1 (one per test JVM,
 * its state reset for each test), the app's base-URL setting pointed at it, the main looper run
 * until a screen shows what a test waits for, and what a screen shows (texts, screenshots).
 */
public final class Host {
    private static Backend backend;

    private Host() {
    }

    /** The running backend, started on first use, back in its seeded state. */
    public static synchronized Backend backend() throws IOException {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("dada.base_url", backend.baseUrl());
        }
        backend.reset();
        return backend;
    }

    /** Runs the main looper (and so the app's network answers) until the condition holds, at most 10 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            looper.idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown within 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** Lets pending network answers and posted work run for a while. */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 25; i++) {
            looper.idle();
            Thread.sleep(20);
        }
    }

    /** The texts of the visible TextViews (buttons too) of the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Saves what the activity's window shows as target/screenshots/NAME.png (needs GraphicsMode NATIVE). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
