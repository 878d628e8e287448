/*
 * Hosts the order screen's two child pages, OrderClassFragment then OrderBusFragment, inside a
 * TwoButtonToolBar backed by the child fragment manager. onResume and onActivityResult reach the
 * children by their index in fragments, so they rely on that order.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.View.TwoButtonToolBar;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {
    private List<BaseFragment> fragments = new ArrayList<>();

    private TwoButtonToolBar toolBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initFragments();

        toolBar = (TwoButtonToolBar) view.findViewById(R.id.twoButtonToolBar);
        // Smooth scrolling is switched off, and the child manager is used because the pages are
        // nested in this fragment.
        toolBar.setSmoothScroll(false).setFragmentManager(getChildFragmentManager()).setFragments(fragments);
    }

    /**
     * Each resume of this fragment also calls both children's onResume directly, so the casts
     * depend on the order set in initFragments.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((OrderClassFragment) fragments.get(0)).onResume();
        ((OrderBusFragment) fragments.get(1)).onResume();
    }

    private void initFragments() {
        fragments.add(new OrderClassFragment());
        fragments.add(new OrderBusFragment());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is the one TimeFragment uses to open OrderTimeActivity, and that result
        // goes only to the class page at index 0.
        if (requestCode == 200) {
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }
}
