/*
 * Shows two comment-history fragments, school history first and teacher history second, inside a
 * two-button toolbar. onCreate inflates the layout. initViews then gives the toolbar the support
 * fragment manager, shows the back icon and makes it finish the screen. Last, it fills the
 * fragment list and passes that list to the toolbar.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Bundle;

import com.talvilia.student.dadaapp.Fragment.BaseFragment;
import com.talvilia.student.dadaapp.Fragment.CommentSchoolHistoryFragment;
import com.talvilia.student.dadaapp.Fragment.CommentTeacherHistoryFragment;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.View.TwoButtonToolBar;

import java.util.ArrayList;
import java.util.List;

public class CommentHistoryActivity extends BaseActivity {

    private List<BaseFragment> fragments=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_history);
        initViews();
    }
    private void initViews() {
        TwoButtonToolBar twoButtonToolBar = (TwoButtonToolBar) findViewById(R.id.twoButtonToolBar);
        twoButtonToolBar.setFragmentManager(getSupportFragmentManager());
        twoButtonToolBar.setBackIconVisible(true);
        twoButtonToolBar.getToolbar().setNavigationOnClickListener(new HistoryFinishClickListener(this));
        // addFragments runs before setFragments, so the toolbar gets the list with both entries in
        // place.
        addFragments();
        twoButtonToolBar.setFragments(fragments);
    }

    private void addFragments() {
        fragments.add(new CommentSchoolHistoryFragment());
        fragments.add(new CommentTeacherHistoryFragment());
    }
}
