/*
 * Static helpers the school tests share for reading Robolectric screens. all and first walk a view
 * tree and keep the views a predicate accepts, and schools, school and text build on them by
 * matching row tags or shown text. started drains the activity shadow's queue of started intents
 * until one targets the wanted class. pull feeds a synthetic drag and advances the main looper,
 * and popup reads the application's latest popup window.
 */
package com.talvilia.student.dadaapp.school;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.DrivingList;
import com.talvilia.student.dadaapp.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the school tests do on screens: find views, the next start of a screen, wait for a toast. */
final class Ui {
    private Ui() {
    }

    /** The views under root that match, in layout order. */
    static List<View> all(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        collect(root, match, found);
        return found;
    }

    /**
     * Pre-order depth-first: a view is tested before its children, and children go in index order,
     * which is what gives layout order. A matching group is kept and still searched, so nested
     * matches both appear.
     */
    private static void collect(View view, Predicate<View> match, List<View> found) {
        if (match.test(view)) {
            found.add(view);
        }
        // The instanceof test sits in the loop condition, so a plain View runs zero iterations and
        // the cast is only reached for groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), match, found);
        }
    }

    /**
     * Builds the whole list and takes its head, so it gives null when nothing matches and callers
     * must check before clicking.
     */
    static View first(View root, Predicate<View> match) {
        List<View> found = all(root, match);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The ids of the schools whose rows are shown, top to bottom. */
    static List<String> schools(View root) {
        List<String> ids = new ArrayList<>();
        // A row is recognised by its DrivingList.ResDataEntity tag. isShown drops rows that are
        // hidden themselves or sit under a parent that is not VISIBLE.
        for (View row : all(root, v -> v.getTag() instanceof DrivingList.ResDataEntity && v.isShown())) {
            ids.add(((DrivingList.ResDataEntity) row.getTag()).getSch_id());
        }
        return ids;
    }

    /**
     * Unlike schools, this ignores visibility, so it can return a row that is hidden.
     */
    static View school(View root, String id) {
        return first(root, v -> v.getTag() instanceof DrivingList.ResDataEntity
                && id.equals(((DrivingList.ResDataEntity) v.getTag()).getSch_id()));
    }

    static View text(View root, String text) {
        // contentEquals compares characters, so a styled or non-String text still matches; only
        // shown TextViews count.
        return first(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown());
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException when the id is not a TextView and NullPointerException when no
        // view has it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next start of a screen of the type (starts of others, e.g. permission requests, passed over). */
    static Intent started(Activity from, Class<?> type) {
        Intent intent;
        // Each getNextStartedActivity call removes one intent from the queue, so starts that are
        // passed over are consumed. Implicit intents with no component are skipped too, and an
        // empty queue fails the assertion instead of looping.
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull(type.getSimpleName() + " not started", intent);
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Runs the looper until the toast shows. */
    static void toast(String text) throws Exception {
        Host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A finger pulls the list down from its middle (pull to refresh). */
    static void pull(View view) {
        // Touch coordinates are relative to the view, so half its width and height put the finger
        // at the centre; for example, a 720x1280 view starts at (360, 640).
        float x = view.getWidth() / 2f;
        float top = view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, top, 0));
        // Thirty moves, 20 px and 20 ms apart, carry the finger 600 px down before the release at
        // 620 ms. All event times derive from one uptime base, so the gesture's speed is fixed.
        for (int dy = 20; dy <= 600; dy += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + dy, MotionEvent.ACTION_MOVE, x, top + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 620, MotionEvent.ACTION_UP, x, top + 600, 0));
        // the spinner's animation runs on the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static android.widget.PopupWindow popup() {
        // The application shadow records popup windows shown anywhere in the app; this is null if
        // none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
