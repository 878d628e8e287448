/*
 * Static info screen: it loads its layout, clears the toolbar title, and sets a back chevron that
 * finishes the activity. It also looks up the info text view but leaves its content as the layout
 * defines it.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;

public class AssurePassThroughInfoActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView infoText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assure_pass_through_info);
        initViews();
    }
    private void initViews(){
        {
            toolbar = (Toolbar) findViewById(R.id.actionBar);
            // An empty title keeps the activity label from appearing on the toolbar next to the
            // navigation icon.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.mipmap.ic_chevron_left);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AssurePassThroughInfoActivity.this.finish();
                }
            });
            infoText = (TextView) findViewById(R.id.textView_info);
        }
    }
}
