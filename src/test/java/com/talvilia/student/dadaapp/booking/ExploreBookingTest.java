package com.talvilia.student.dadaapp.booking;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.Activity.OrderTimeActivity;
import com.talvilia.student.dadaapp.Fragment.OrderFragment;
import com.talvilia.student.dadaapp.Fragment.TimeFragment;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.SignIn;
import com.talvilia.student.dadaapp.View.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExploreBookingTest {
    @Test
    public void explore() throws Exception {
        System.setProperty("backend.seed", "/tmp/bk-booking/seed-enrolled.json");
        Host.backend();
        SignIn.seededUser();
        System.out.println("ISBM " + com.talvilia.student.dadaapp.Utils.GlobalData.newInstance().isBM());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        ViewPager pager = main.findViewById(R.id.viewPager_Main);
        pager.setCurrentItem(1);
        Host.settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        Host.settle();
        Calendar target = Calendar.getInstance();
        target.add(Calendar.DAY_OF_MONTH, 2);
        String month = new SimpleDateFormat("yyyy-MM").format(target.getTime());
        TimeFragment tf = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof OrderFragment) for (Fragment c : f.getChildFragmentManager().getFragments())
                for (Fragment g : c.getChildFragmentManager().getFragments())
                    if (g instanceof TimeFragment && ((TimeFragment) g).getDate().startsWith(month)) tf = (TimeFragment) g;
        RecyclerView grid = tf.getView().findViewById(R.id.table_time);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) sb.append(((android.widget.TextView) grid.getChildAt(i)).getText()).append(' ');
        System.out.println("GRID " + sb);
        Calendar first = (Calendar) target.clone(); first.set(Calendar.DAY_OF_MONTH, 1);
        int pos = first.get(Calendar.DAY_OF_WEEK) - 1 + target.get(Calendar.DAY_OF_MONTH) - 1;
        grid.findViewHolderForAdapterPosition(pos).itemView.performClick();
        Intent next;
        do { next = shadowOf(main).getNextStartedActivity(); } while (next != null && !next.getComponent().getClassName().contains("OrderTime"));
        System.out.println("NEXT " + next + " " + (next == null ? "" : next.getExtras()) + " toast " + ShadowToast.getTextOfLatestToast());
        OrderTimeActivity ota = Robolectric.buildActivity(OrderTimeActivity.class, next).setup().get();
        Host.settle();
        System.out.println("OTA " + Host.texts(ota));
        android.view.ViewGroup root = (android.view.ViewGroup) ota.findViewById(R.id.refreshScrollRecyclerView);
        View row = findRow(root);
        row.findViewById(R.id.button_order).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.radioButton_km_2).performClick();
        d.findViewById(R.id.button_true).performClick();
        android.app.Dialog m = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + m + " " + m.isShowing());
        m.findViewById(R.id.button_ensure).performClick();
        Host.settle();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("OTA2 " + Host.texts(ota));
        row = findRow(root);
        row.findViewById(R.id.button_order).performClick();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.radioButton_km_3).performClick();
        d.findViewById(R.id.button_true).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure).performClick();
        Host.settle();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("OTA3 " + Host.texts(ota));
        row = findRow(root);
        System.out.println("ROW " + row.findViewById(R.id.button_order).isEnabled() + " " + row.findViewById(R.id.button_comment).getVisibility());
    }

    static View findRow(View root) {
        RecyclerView rv = recycler(root);
        for (int i = 0; i < rv.getChildCount(); i++) if (rv.getChildAt(i).findViewById(R.id.button_order) != null) return rv.getChildAt(i);
        return null;
    }

    static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = recycler(((android.view.ViewGroup) v).getChildAt(i)); if (r != null) return r;
        }
        return null;
    }
}
