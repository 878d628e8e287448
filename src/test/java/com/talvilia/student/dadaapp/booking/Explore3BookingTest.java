package com.talvilia.student.dadaapp.booking;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.talvilia.student.dadaapp.Activity.*;
import com.talvilia.student.dadaapp.Fragment.OrderBusFragment;
import com.talvilia.student.dadaapp.Fragment.OrderFragment;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Explore3BookingTest {
    static void idle() throws Exception {
        for (int i = 0; i < 3; i++) { Host.settle(); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); }
    }
    static PopupWindow popup() { return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(); }
    @Test
    public void explore() throws Exception {
        System.setProperty("backend.seed", "/tmp/bk-booking/seed-enrolled.json");
        Host.backend();
        SignIn.seededUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((ViewPager) main.findViewById(R.id.viewPager_Main)).setCurrentItem(1);
        idle();
        OrderBusFragment bus = null;
        Fragment order = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof OrderFragment) { order = f; for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof OrderBusFragment) bus = (OrderBusFragment) c; }
        order.getView().findViewById(R.id.button_2).performClick();
        idle();
        View v = bus.getView();
        v.findViewById(R.id.list_time).performClick();
        System.out.println("T1 " + ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.list_map).performClick();
        idle();
        v.findViewById(R.id.list_map).performClick();
        idle();
        PopupWindow p = popup();
        System.out.println("POP " + p + " " + (p == null ? "" : p.isShowing()));
        RecyclerView rv = p.getContentView().findViewById(R.id.list);
        System.out.println("ROWS " + rv.getChildCount());
        rv.getChildAt(0).performClick();
        idle();
        System.out.println("AFTER " + p.isShowing() + " " + Host.texts(main));
        v.findViewById(R.id.list_time).performClick();
        idle();
        p = popup();
        rv = p.getContentView().findViewById(R.id.list);
        System.out.println("ROWS2 " + rv.getChildCount() + " " + Host.texts((android.app.Activity) main));
        rv.getChildAt(1).performClick();
        idle();
        v.findViewById(R.id.button_comment).performClick();
        idle();
        System.out.println("T2 " + ShadowToast.getTextOfLatestToast());
        System.out.println("AFTER2 " + Host.texts(main));
    }
}
