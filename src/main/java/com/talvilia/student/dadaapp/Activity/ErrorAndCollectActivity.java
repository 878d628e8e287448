/*
 * Hosts two fragments, the error list and the collected list, for the subject type read from the
 * "KM_Type" extra, and switches between them with a two-button toolbar. Activity results with
 * request codes 5001 and 5002 are relayed to both fragments.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.talvilia.student.dadaapp.Fragment.BaseFragment;
import com.talvilia.student.dadaapp.Fragment.CollectFragment;
import com.talvilia.student.dadaapp.Fragment.ErrorFragment;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.View.TwoButtonToolBar;

import java.util.ArrayList;
import java.util.List;

public class ErrorAndCollectActivity extends BaseActivity {


    private List<BaseFragment> fragments = new ArrayList<>();
    private TwoButtonToolBar toolbar;
    private String kmTypeKey = "KM_Type";
    private String typeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_and_collect);
        setupStatusBAr();
    }

    private void setupStatusBAr() {
        // typeValue must be read before addFragments, since both fragments are built from it, and
        // the list must be filled before setFragments hands it to the toolbar.
        typeValue = getIntent().getStringExtra(kmTypeKey);
        toolbar = (TwoButtonToolBar) findViewById(R.id.twoButtonToolBar);
        // The toolbar's navigation icon is handled by ErrorCloseClickListener, which is given this
        // activity.
        toolbar.getToolbar().setNavigationOnClickListener(new ErrorCloseClickListener(this));
        addFragments();
        toolbar.setBackIconVisible(true)
                .setFragmentManager(getSupportFragmentManager())
                .setBackIconVisible(true)
                .setFragments(fragments);
    }

    /**
     * onActivityResult relies on this order: index 0 is the error fragment and index 1 is the
     * collect fragment.
     */
    private void addFragments() {
        fragments.add(ErrorFragment.newInstance(typeValue));
        fragments.add(CollectFragment.newInstance(typeValue));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment always sees its own code, whichever code came back: the first gets 5001
        // and the second gets 5002. For example, a result for 5002 reaches the first fragment as
        // 5001. Other codes are not relayed.
        if (requestCode == 5001) {
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
            fragments.get(1).onActivityResult(requestCode + 1, resultCode, data);
        } else if (requestCode == 5002) {
            fragments.get(0).onActivityResult(requestCode - 1, resultCode, data);
            fragments.get(1).onActivityResult(requestCode, resultCode, data);
        }
    }
}
