package com.talvilia.student.dadaapp.school;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.DrivingList;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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

    private static void collect(View view, Predicate<View> match, List<View> found) {
        if (match.test(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), match, found);
        }
    }

    static View first(View root, Predicate<View> match) {
        List<View> found = all(root, match);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The ids of the schools whose rows are shown, top to bottom. */
    static List<String> schools(View root) {
        List<String> ids = new ArrayList<>();
        for (View row : all(root, v -> v.getTag() instanceof DrivingList.ResDataEntity && v.isShown())) {
            ids.add(((DrivingList.ResDataEntity) row.getTag()).getSch_id());
        }
        return ids;
    }

    static View school(View root, String id) {
        return first(root, v -> v.getTag() instanceof DrivingList.ResDataEntity
                && id.equals(((DrivingList.ResDataEntity) v.getTag()).getSch_id()));
    }

    static View text(View root, String text) {
        return first(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next start of a screen of the type (starts of others, e.g. permission requests, passed over). */
    static Intent started(Activity from, Class<?> type) {
        Intent intent;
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

    /** A pull-down on the list, as the swipe layout reports one that went far enough. */
    static void pull(RefreshScrollRecyclerView list) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(
                list.getPullRefreshRecyclerView().getSwipeRfl(), "mListener")).onRefresh();
    }

    static android.widget.PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
