/*
 * Shows a single list page whose rows come from a SectionListAdapter. The adapter is built from
 * the info and km strings given to newInstance and the city stored through PrefsUtils. The strings
 * travel through the fragment's arguments and are read back when the view is created.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvilia.student.dadaapp.Adapter.SectionListAdapter;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.PrefsUtils;

public class ViewPagerKMFragment extends BaseFragment {
    private static String KEY_INFO = "BundleInfo";
    private static String KEY_KM = "BundleKM";

    private String info;
    private String km;
    private String city;

    private RecyclerView resultList;

    /**
     * Keeping the strings in the arguments bundle rather than in fields lets onViewCreated read
     * them again, including after the framework recreates the fragment.
     */
    public static ViewPagerKMFragment newInstance(String info, String km) {
        ViewPagerKMFragment fragment = new ViewPagerKMFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_INFO, info);
        bundle.putString(KEY_KM, km);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_view_pager_km, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        info = getArguments().getString(KEY_INFO);
        km = getArguments().getString(KEY_KM);
        // The city is read on every view creation, so the view uses whatever city was stored most
        // recently.
        city = PrefsUtils.getCxInfo(getContext());

        resultList = (RecyclerView) view.findViewById(R.id.list_km_result);
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultList.setAdapter(new SectionListAdapter(info, km, city));
    }
}
