/*
 * Wraps each subclass layout in a container with a toolbar built by ToolbarHelper, makes that
 * toolbar the action bar and lets subclasses customize it through setupToolbar. Titles are written
 * to a TextView looked up in the toolbar rather than to the action bar's own title. Clicks on the
 * home ids go back.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;

import org.xutils.view.annotation.Event;

public class ToolbarActivity extends BaseActivity {
    public Toolbar toolbar;
    private TextView titleView;
    private ToolbarHelper toolbarHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.setTitle is used because this class's setTitle writes to titleView, which is not
        // looked up until the next step.
        super.setTitle("");//实际内容依靠titleView来显示


        // toolbar is non-null here only if setContentView ran during super.onCreate. Otherwise
        // titleView stays null, and setTitle needs it.
        if (toolbar != null) {
            titleView = (TextView) toolbar.findViewById(R.id.actionbar_Title);
        }
    }

    @Override
    public void setContentView(int layoutResID) {

        toolbarHelper = new ToolbarHelper(this, layoutResID);
        toolbar = toolbarHelper.getToolbar();
        // Resolves to the View overload, so this does not recurse into this method.
        setContentView(toolbarHelper.getContainer());
        setSupportActionBar(toolbar);

        // Runs after setSupportActionBar, so overrides can use getSupportActionBar. Subclasses may
        // override it to add toolbar views.
        setupToolbar(toolbar,false);

    }


    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }


    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }





    public void setupToolbar(Toolbar toolbar,boolean hideHome){
        if (hideHome) {

            //左上角
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            findViewById(android.R.id.home).setVisibility(View.GONE);

            // Zero insets let custom toolbar content start at the left edge once the home button
            // is gone.
            toolbar.setContentInsetsRelative(0, 0);

        }
    }


    //点击回退
    @Event({android.R.id.home, R.id.actionbar_home})
    private void onHomeClicked(View v){
        // Bound through xUtils annotations to both the system home id and the custom home view.
        onBackPressed();
    }



}
