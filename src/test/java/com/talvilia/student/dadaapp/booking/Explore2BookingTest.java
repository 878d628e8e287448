package com.talvilia.student.dadaapp.booking;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvilia.student.dadaapp.Activity.*;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Explore2BookingTest {
    static void idle() throws Exception {
        for (int i = 0; i < 5; i++) { Host.settle(); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); }
    }
    static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        T a = Robolectric.buildActivity(c, i == null ? new Intent() : i).setup().get();
        idle();
        System.out.println("SCREEN " + c.getSimpleName() + " " + Host.texts(a) + " toast " + ShadowToast.getTextOfLatestToast());
        return a;
    }
    @Test
    public void explore() throws Exception {
        System.setProperty("backend.seed", "/tmp/bk-booking/seed-enrolled.json");
        Host.backend();
        SignIn.seededUser();
        String[] names = System.getProperty("screens", "MyServiceActivity,MyProgressActivity,CommentHistoryActivity,SchoolTeacherActivity,MNXLActivity").split(",");
        for (String n : names) {
            try {
                Activity a = open(Class.forName("com.talvilia.student.dadaapp.Activity." + n).asSubclass(Activity.class), null);
                if (n.equals("MyServiceActivity")) {
                    a.findViewById(R.id.button_2).performClick(); idle();
                    System.out.println("  TAB2 " + Host.texts(a));
                }
                if (n.equals("CommentHistoryActivity")) {
                    a.findViewById(R.id.button_2).performClick(); idle();
                    System.out.println("  TAB2 " + Host.texts(a));
                }
                if (n.equals("MNXLActivity")) {
                    a.findViewById(R.id.xueyuanxinxi).performClick();
                    System.out.println("  NEXT " + shadowOf(a).getNextStartedActivity().getExtras());
                }
            } catch (Throwable t) {
                System.out.println("FAIL " + n + " " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
