/*
 * Shows the fragment_km2_3_list layout for one subject type, which is passed as a string through
 * newInstance's argument bundle and read back into kmType in onViewCreated; no other code in the
 * class reads kmType.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvilia.student.dadaapp.R;

public class KM2_3ListFragment extends Fragment {

    private static String  typeArgKey = "flag_Select_KM_Type";
    private String kmType="2";

    public static KM2_3ListFragment newInstance(String kmType) {
        KM2_3ListFragment fragment = new KM2_3ListFragment();
        Bundle args = new Bundle();
        args.putString(typeArgKey, kmType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_km2_3_list, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires creation through newInstance, because getArguments is null otherwise; a bundle
        // without the key yields null, which replaces the default "2".
        kmType=getArguments().getString(typeArgKey);


    }
}
