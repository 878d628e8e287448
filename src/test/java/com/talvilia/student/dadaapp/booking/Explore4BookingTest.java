package com.talvilia.student.dadaapp.booking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.*;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.SignIn;
import com.talvilia.student.dadaapp.View.TagListView;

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
public class Explore4BookingTest {
    static void idle() throws Exception {
        for (int i = 0; i < 3; i++) { Host.settle(); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); }
    }
    @Test
    public void explore() throws Exception {
        System.setProperty("backend.seed", "/tmp/bk-booking/seed-enrolled.json");
        Host.backend();
        SignIn.seededUser();
        Calendar target = Calendar.getInstance();
        target.add(Calendar.DAY_OF_MONTH, 2);
        Intent i = new Intent().putExtra("flag_Time", new SimpleDateFormat("yyyy-MM-dd").format(target.getTime()));
        OrderTimeActivity ota = Robolectric.buildActivity(OrderTimeActivity.class, i).setup().get();
        idle();
        View row = ExploreBookingTest.findRow(ota.findViewById(R.id.refreshScrollRecyclerView));
        row.findViewById(R.id.button_order).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.radioButton_km_3).performClick();
        d.findViewById(R.id.button_true).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure).performClick();
        idle();
        row = ExploreBookingTest.findRow(ota.findViewById(R.id.refreshScrollRecyclerView));
        row.findViewById(R.id.button_comment).performClick();
        Intent ci = shadowOf(ota).getNextStartedActivity();
        System.out.println("CI " + ci.getExtras());
        OrderUserCommentActivity uc = Robolectric.buildActivity(OrderUserCommentActivity.class, ci).setup().get();
        idle();
        System.out.println("UC " + Host.texts(uc));
        TagListView tags = uc.findViewById(R.id.list_tag);
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        System.out.println("EDIT " + ((EditText) uc.findViewById(R.id.editText_user_comment)).getText());
        uc.findViewById(R.id.view_select_teacher).performClick();
        Intent si = shadowOf(uc).getNextStartedActivity();
        System.out.println("SI " + si.getExtras());
        SelectTeacherOrSchoolActivity st = Robolectric.buildActivity(SelectTeacherOrSchoolActivity.class, si).setup().get();
        idle();
        System.out.println("ST " + Host.texts(st));
        st.findViewById(R.id.button_no_teacher).performClick();
        Dialog in = ShadowDialog.getLatestDialog();
        ((EditText) in.findViewById(R.id.editText_teacher_name)).setText("刘教练");
        in.findViewById(R.id.button_true).performClick();
        idle();
        System.out.println("ST2 " + Host.texts(st));
        RecyclerView rv = ExploreBookingTest.recycler(st.findViewById(R.id.list_teacher));
        for (int k = 0; k < rv.getChildCount(); k++) System.out.println("  child " + k + " " + rv.getChildAt(k) + " " + Host.texts(st));
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        System.out.println("RES " + shadowOf(st).getResultCode() + " " + shadowOf(st).getResultIntent().getExtras());
        shadowOf(uc).receiveResult(si, shadowOf(st).getResultCode(), shadowOf(st).getResultIntent());
        System.out.println("UC2 " + Host.texts(uc));
        ((RatingBar) uc.findViewById(R.id.ratingBar_user_comment)).setRating(4);
        uc.findViewById(R.id.button_user_comment).performClick();
        idle();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " finishing " + uc.isFinishing());
        CommentHistoryActivity h = Robolectric.buildActivity(CommentHistoryActivity.class).setup().get();
        idle();
        h.findViewById(R.id.button_2).performClick();
        idle();
        System.out.println("HIST " + Host.texts(h));
        MyProgressActivity mp = Robolectric.buildActivity(MyProgressActivity.class).setup().get();
        idle();
        System.out.println("PROG " + Host.texts(mp));
        mp.findViewById(R.id.button_2).performClick();
        idle();
        System.out.println("PROG3 " + Host.texts(mp));
        MyServiceActivity ms = Robolectric.buildActivity(MyServiceActivity.class).setup().get();
        idle();
        System.out.println("MS " + Host.texts(ms));
    }
}
