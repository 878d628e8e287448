/*
 * Hosts the four subject pages of the driving test in a ViewPager and keeps a RadioGroup of four
 * tabs in step with it. A tab press moves the pager through onCheckedChanged, and a swipe checks
 * the matching tab through onPageSelected. tabIds ties tab ids to page indexes in both directions.
 * Results from screens that the pages open come back to this activity and are passed on to the
 * first or fourth page.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvilia.student.dadaapp.Adapter.ExamViewPagerAdapter;
import com.talvilia.student.dadaapp.Fragment.Km1Fragment;
import com.talvilia.student.dadaapp.Fragment.Km2Fragment;
import com.talvilia.student.dadaapp.Fragment.Km3Fragment;
import com.talvilia.student.dadaapp.Fragment.Km4Fragment;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.View.TitleToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾考: 科一到科四四个页面，顶部的按钮和左右滑动都可切换
 */
public class ExamActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private RadioGroup tabGroup;
    /**
     * Index i is the tab of page i (科一 to 科四)
     */
    private int[] tabIds = {R.id.exam_tab_km1, R.id.exam_tab_km2, R.id.exam_tab_km3, R.id.exam_tab_km4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        initViews();
    }

    private void initViews() {
        TitleToolBar toolbar = (TitleToolBar) findViewById(R.id.exam_toolbar);
        toolbar.setTitleText("驾考");
        toolbar.setNavigationOnClickListener(new ExamBackClickListener(this));

        fragments.add(new Km1Fragment());
        fragments.add(new Km2Fragment());
        fragments.add(new Km3Fragment());
        fragments.add(new Km4Fragment());

        viewPager = (ViewPager) findViewById(R.id.exam_pager);
        // With a limit of three, all four pages stay alive, so a page keeps its state when the
        // user swipes away and back.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new ExamViewPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(this);

        // viewPager must already be assigned when the tab listener runs, because checking a tab
        // calls setCurrentItem on it.
        tabGroup = (RadioGroup) findViewById(R.id.exam_tabs);
        tabGroup.setOnCheckedChangeListener(this);
        // The first tab is checked after the listener is attached, so the tabs are coloured at
        // start. Any page change this leads to checks the same id again, which RadioGroup ignores,
        // so the two listeners do not call each other without end.
        tabGroup.check(tabIds[0]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < tabIds.length; i++) {
            RadioButton tab = (RadioButton) findViewById(tabIds[i]);
            // Each call recolours all four tabs, the checked one with R.color.zhu and the rest
            // with R.color.text_color.
            tab.setTextColor(AndroidUtils.getColor(this, tabIds[i] == checkedId ? R.color.zhu : R.color.text_color));
            if (tabIds[i] == checkedId) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position runs from 0 to 3, matching the four fragments, so it indexes tabIds directly.
        tabGroup.check(tabIds[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Screens that the subject pages start from this activity answer here: request 1000 belongs to
     * 科一, request 4000 to 科四.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two codes are forwarded; by list order, index 0 is Km1Fragment and index 3 is
        // Km4Fragment.
        if (requestCode == 1000) {
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 4000) {
            fragments.get(3).onActivityResult(requestCode, resultCode, data);
        }
    }
}
