/*
 * Demo screen that loads a layout with a ScrollViewContainer and attaches one listener for when
 * the second view is shown and one for the upward-pull hint.
 */
package com.talvilia.student.dadaapp.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.View.ScrollViewContainer;

//TODO 测试用的demo页面
public class TestActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        ScrollViewContainer scrollViewContainer = (ScrollViewContainer) findViewById(R.id.contaoner);

        scrollViewContainer.setOnSecondViewShowListener(new TestOpenSecondPageListener(this));
        scrollViewContainer.setOnUpPullHintListener(new TestOverScrollListener(this));

    }
}
