/*
 * Hosts two fragments in a TwoButtonToolBar: the user's driving school first and refund records
 * second. The list order decides which fragment each toolbar button shows.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Bundle;

import com.talvilia.student.dadaapp.Fragment.ApplyRefundFragment;
import com.talvilia.student.dadaapp.Fragment.BaseFragment;
import com.talvilia.student.dadaapp.Fragment.MySchoolFragment;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.View.TwoButtonToolBar;

import java.util.ArrayList;
import java.util.List;

public class MyServiceActivity extends BaseActivity {

    private TwoButtonToolBar toolbar;

    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_service);

        initViews();
    }

    private void initViews() {
        toolbar = (TwoButtonToolBar) findViewById(R.id.twoButton);
        toolbar.getToolbar().setNavigationOnClickListener(new ServiceBackClickListener(this));

        // Runs before setFragments so that the list is already filled when the toolbar receives
        // it.
        initFragments();

        // Smooth scrolling is turned off, so switching between the two pages jumps directly to the
        // chosen page.
        toolbar.setBackIconVisible(true).setSmoothScroll(false).setFragmentManager(getSupportFragmentManager()).setFragments(fragments);
    }

    private void initFragments() {
        MySchoolFragment mySchoolFragment = new MySchoolFragment();
        fragments.add(mySchoolFragment); //我的驾校

        ApplyRefundFragment refundFragment = new ApplyRefundFragment();
        fragments.add(refundFragment); //退款记录
    }
}
