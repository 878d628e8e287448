/*
 * Builds a two-tab view: two buttons above a ViewPager holding two ViewPagerKMFragment pages for
 * one car type, created with "1" and "4". Tapping a button selects its page, and a page change
 * recolours the buttons, so the highlight follows the visible page. setup has to be called after
 * construction, because the pager has no adapter until then.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talvilia.student.dadaapp.Adapter.MyFragmentPagerAdapter;
import com.talvilia.student.dadaapp.Fragment.ViewPagerKMFragment;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class ErrorAndCollectResultList extends LinearLayout implements ViewPager.OnPageChangeListener,View.OnClickListener{
    private FragmentManager fragmentManager;
    private String carType;
    private Button kmButton1;
    private Button kmButton2;
    private ViewPager viewPager;

    public ErrorAndCollectResultList(Context context) {
        super(context);
        initViews();
    }

    public ErrorAndCollectResultList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        // Inflating with a null parent drops the layout root's layout_ attributes, so addView
        // applies this LinearLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_error_collect_list, null, false);
        kmButton1 = (Button) view.findViewById(R.id.button_km1);
        kmButton2 = (Button) view.findViewById(R.id.button_km2);
        kmButton1.setOnClickListener(this);
        kmButton2.setOnClickListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager_km);
        viewPager.setOnPageChangeListener(this);
        // Page 0 is shown first, so its button starts highlighted.
        kmButton1.setTextColor(AndroidUtils.getColor(getContext(),R.color.color_select));
        kmButton2.setTextColor(AndroidUtils.getColor(getContext(),R.color.Black));
        addView(view);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 exist, matching the two fragments from getFragments.
        if (position == 0) {
            kmButton1.setTextColor(AndroidUtils.getColor(getContext(),R.color.color_select));
            kmButton2.setTextColor(AndroidUtils.getColor(getContext(),R.color.Black));
        } else if (position == 1) {
            kmButton1.setTextColor(AndroidUtils.getColor(getContext(),R.color.Black));
            kmButton2.setTextColor(AndroidUtils.getColor(getContext(),R.color.color_select));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        // The second argument is what distinguishes the two pages; it is passed unchanged to
        // ViewPagerKMFragment.newInstance.
        list.add(ViewPagerKMFragment.newInstance(carType, "1"));

        list.add(ViewPagerKMFragment.newInstance(carType, "4"));

        return list;
    }
    /**
     * carType is stored before getFragments runs, because the fragments are created with it.
     * Returns this so the call can be chained after construction. Calling it again replaces the
     * adapter and builds new fragments.
     */
    public ErrorAndCollectResultList setup(FragmentManager fragmentManager, String carType) {
        this.fragmentManager = fragmentManager;
        this.carType = carType;
        viewPager.setAdapter(new MyFragmentPagerAdapter(fragmentManager, getFragments()));
        return this;
    }

    @Override
    public void onClick(View v) {
        // Switching on resource IDs requires them to be compile-time constants, which holds in an
        // application module but not in a library module.
        switch (v.getId()) {
            case R.id.button_km1:
                // Colours are set here right away, in addition to the update in onPageSelected().
                viewPager.setCurrentItem(0);
                kmButton1.setTextColor(AndroidUtils.getColor(getContext(),R.color.color_select));
                kmButton2.setTextColor(AndroidUtils.getColor(getContext(),R.color.Black));
                break;
            case R.id.button_km2:
                viewPager.setCurrentItem(1);
                kmButton1.setTextColor(AndroidUtils.getColor(getContext(),R.color.Black));
                kmButton2.setTextColor(AndroidUtils.getColor(getContext(),R.color.color_select));
                break;
        }
    }
}
