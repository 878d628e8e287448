package com.talvilia.student.dadaapp.booking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.talvilia.student.dadaapp.Activity.*;
import com.talvilia.student.dadaapp.Fragment.ApplyRefundFragment;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Explore5BookingTest {
    static void idle() throws Exception {
        for (int i = 0; i < 3; i++) { Host.settle(); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); }
    }
    @Test
    public void explore() throws Exception {
        System.setProperty("backend.seed", "/tmp/bk-booking/seed-enrolled.json");
        Host.backend();
        SignIn.seededUser();
        MyServiceActivity ms = Robolectric.buildActivity(MyServiceActivity.class).setup().get();
        idle();
        ApplyRefundFragment rf = null;
        for (Fragment f : ms.getSupportFragmentManager().getFragments()) if (f instanceof ApplyRefundFragment) rf = (ApplyRefundFragment) f;
        View v = rf.getView();
        v.findViewById(R.id.button_comment).performClick();
        System.out.println("T1 " + ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.editText_comment)).setText("搬家了");
        v.findViewById(R.id.button_comment).performClick();
        System.out.println("T2 " + ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.checkBox_3).performClick();
        v.findViewById(R.id.checkBox_1).performClick();
        v.findViewById(R.id.radioButton_2).performClick();
        RecyclerView photos = v.findViewById(R.id.list_pz);
        for (int k = 0; k < 4; k++) {
            photos.getChildAt(photos.getChildCount() - 1).performClick();
            Intent pick = shadowOf(ms).getNextStartedActivity();
            System.out.println("PICK " + pick + " toast " + ShadowToast.getTextOfLatestToast());
            if (pick == null) break;
            File f = new File(ms.getCacheDir(), "p" + k + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out); }
            shadowOf(ms).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
            idle();
            System.out.println("COUNT " + photos.getAdapter().getItemCount());
        }
        v.findViewById(R.id.button_comment).performClick();
        idle();
        System.out.println("T3 " + ShadowToast.getTextOfLatestToast());
        System.out.println("VIS " + v.findViewById(R.id.view_apply).getVisibility() + " " + v.findViewById(R.id.myschedule).getVisibility());
        // J42
        ms.findViewById(R.id.schoolInfo).performClick();
        Intent ti = shadowOf(ms).getNextStartedActivity();
        System.out.println("TI " + ti);
        SchoolTeacherActivity st = Robolectric.buildActivity(SchoolTeacherActivity.class, ti).setup().get();
        idle();
        RecyclerView rv = st.findViewById(R.id.list_schoolteacher).findViewWithTag(null);
        View row = null;
        RecyclerView list = ExploreBookingTest.recycler(st.findViewById(R.id.list_schoolteacher));
        for (int k = 0; k < list.getChildCount(); k++) if (list.getChildAt(k).findViewById(R.id.view_button) != null && row == null) row = list.getChildAt(k);
        row.findViewById(R.id.view_button).performClick();
        Intent tii = shadowOf(st).getNextStartedActivity();
        System.out.println("TII " + tii.getExtras());
        TeacherInfoActivity t = Robolectric.buildActivity(TeacherInfoActivity.class, tii).setup().get();
        idle();
        System.out.println("TEACHER " + Host.texts(t));
        t.findViewById(R.id.button_comment).performClick();
        idle();
        System.out.println("T4 " + ShadowToast.getTextOfLatestToast());
        t.findViewById(R.id.button_comment).performClick();
        idle();
        System.out.println("T5 " + ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(SchoolTeacherActivity.class).setup();
        idle();
    }
}
