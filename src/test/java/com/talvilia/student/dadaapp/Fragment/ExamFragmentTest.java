/*
 * Saves a one-question bank through the app's database, opens SJLXActivity on it, clicks option
 * rows and the confirm view, and reads the background colour of each row's code view and the
 * answer panel's visibility. Host.backend() runs first so the shared backend is back in its seeded
 * state. The bank must be saved before the activity is built, and the test waits for the option
 * rows before clicking.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvilia.student.dadaapp.Activity.SJLXActivity;
import com.talvilia.student.dadaapp.Gson.QuestionBank;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.GlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * A multiple-choice question on SJLXActivity's page: chosen options are marked and toggle, nothing
 * is shown before 确定, then the wrong choice is marked red and the right answer green and in words.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamFragmentTest {

    /**
     * Finds exam_option_code inside the option row at index and returns its ColorDrawable colour;
     * a background that is not a plain ColorDrawable makes the cast throw ClassCastException.
     */
    private static int colour(ViewGroup options, int index) {
        return ((ColorDrawable) options.getChildAt(index).findViewById(R.id.exam_option_code).getBackground()).getColor();
    }

    @Test
    public void wrongChoiceIsMarkedAndTheRightAnswerShown() throws Exception {
        Host.backend();
        // The single row's stda "ABD" is what the later assertions expect: options 0, 1 and 3 are
        // right and option 2 (丙) is wrong.
        GlobalData.newInstance().getMyDataBase().saveBank(new Gson().fromJson("{\"TKListData\":[{\"stid\":\"4001\","
                + "\"stxh\":\"4001\",\"tklx\":\"4\",\"sycx\":\"C1,C2,C3\",\"stfl\":\"1\",\"sttx\":\"3\",\"stnr\":\"题目\","
                + "\"xzdaa\":\"甲\",\"xzdab\":\"乙\",\"xzdac\":\"丙\",\"xzdad\":\"丁\",\"stda\":\"ABD\",\"zplx\":\"0\","
                + "\"txlj\":\"\",\"jie\":\"解析\"}]}", QuestionBank.class));
        Intent intent = new Intent().putExtra("KM_Type", "4").putExtra("CX_Type", "C1").putExtra("Type", "随机练习");
        SJLXActivity activity = Robolectric.buildActivity(SJLXActivity.class, intent).setup().get();
        // The rows are filled after the activity starts, so this waits for more than three
        // children, which means all four option rows exist.
        Host.until(() -> activity.findViewById(R.id.exam_options) != null
                && ((ViewGroup) activity.findViewById(R.id.exam_options)).getChildCount() > 3);
        ViewGroup options = activity.findViewById(R.id.exam_options);
        View panel = activity.findViewById(R.id.exam_answer_panel);

        // Traced: 3 on, 2 on, 0 on, 3 off, 1 on, so option 3 ends unchosen (hui1) and options 0, 1
        // and 2 are chosen (2 is checked as Blue). The panel is still GONE.
        options.getChildAt(3).performClick();
        options.getChildAt(2).performClick();
        options.getChildAt(0).performClick();
        options.getChildAt(3).performClick();
        options.getChildAt(1).performClick();
        int blue = ContextCompat.getColor(activity, R.color.Blue);
        assertEquals(blue, colour(options, 2));
        assertEquals(ContextCompat.getColor(activity, R.color.hui1), colour(options, 3));
        assertEquals(View.GONE, panel.getVisibility());

        // After confirm, right options turn zhu whether chosen (0, 1) or not (3), and the chosen
        // wrong option 2 turns hong1.
        activity.findViewById(R.id.exam_confirm).performClick();
        Host.until(() -> panel.getVisibility() == View.VISIBLE);

        int green = ContextCompat.getColor(activity, R.color.zhu);
        assertEquals(green, colour(options, 0));
        assertEquals(green, colour(options, 1));
        assertEquals(ContextCompat.getColor(activity, R.color.hong1), colour(options, 2));
        assertEquals(green, colour(options, 3));
        assertEquals("答案：ABD", ((TextView) activity.findViewById(R.id.exam_answer_text)).getText().toString());
    }
}
