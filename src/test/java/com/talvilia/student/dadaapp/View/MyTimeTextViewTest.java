/*
 * Starts the CheckDataBase service so the bank is stored, and waits until GlobalData reports
 * isCanExam. It then opens MNKSActivity with KM_Type "1" and CX_Type "C1" and sets its clock to
 * two seconds. Once the hand-in view reads 已交卷, the clock must show 00:00 and the latest popup
 * must show 00:02.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.MNKSActivity;
import com.talvilia.student.dadaapp.DataBase.CheckDataBase;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.GlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mock exam's countdown ends the exam when its time is up. The countdown runs on a
 * java.util.Timer (wall-clock time), so the exam's clock is set to two seconds the way
 * MNKSActivity sets it. The bank is stored first by the service the app's start runs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTimeTextViewTest {

    @Test
    public void examIsHandedInWhenTimeIsUp() throws Exception {
        Host.backend();
        // Created and given one start command with startId 1.
        Robolectric.buildService(CheckDataBase.class).create().startCommand(0, 1);
        Host.until(() -> GlobalData.newInstance().isCanExam());
        Intent intent = new Intent().putExtra("KM_Type", "1").putExtra("CX_Type", "C1");
        MNKSActivity exam = Robolectric.buildActivity(MNKSActivity.class, intent).setup().get();
        MyTimeTextView clock = exam.findViewById(R.id.textView_time);

        // Parsed with pattern mm:ss, the Date has minutes 00 and seconds 02, matching the text
        // checked right after.
        clock.setmDate(new SimpleDateFormat("mm:ss").parse("00:02"));
        assertEquals("00:02", clock.getText().toString());
        TextView handIn = exam.findViewById(R.id.textView_upload);
        // Host.until sleeps in real time between rounds, so the Timer's two wall-clock seconds
        // pass well within its 10 s limit.
        Host.until(() -> "已交卷".equals(handIn.getText().toString()));

        assertEquals("00:00", clock.getText().toString());
        PopupWindow result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(result.isShowing());
        // The popup's own textView_time reads 00:02, the time that was set, while the clock itself
        // reads 00:00.
        assertEquals("00:02", ((TextView) result.getContentView().findViewById(R.id.textView_time)).getText().toString());
    }
}
