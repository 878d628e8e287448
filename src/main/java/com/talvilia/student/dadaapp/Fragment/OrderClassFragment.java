/*
 * Shows the lesson booking calendar as a ViewPager of month pages backed by a three-entry window
 * of TimeFragments for the previous, current and next month around currentDate. The pager starts
 * at the middle position. onPageSelected moves currentDate one month toward the side of the new
 * position, shifts the window and hands it to the adapter. The header then shows the month of the
 * middle entry. The arrow buttons drive the same path, and the adapter is refreshed on resume and
 * on a matching activity result.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Adapter.OrderClassViewPagerAdapter;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 约课---课程预约
 */
public class OrderClassFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public OrderClassFragment() {
        setTitle("约课");
    }

    private ViewPager viewPager;
    private OrderClassViewPagerAdapter pagerAdapter;
    private TextView dateTextView;
    /**
     * The start position is pageCount / 2, which is 500 for 1001.
     */
    public static int pageCount = 1001;
    /**
     * Date before the last month step. refreshDayFragments reads it only after onPageSelected has
     * set it, so its initial null is never compared.
     */
    private Date previousDate;
    private List<Fragment> dayFragments = new ArrayList<>();
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Static, so one value is shared by every instance. It holds the last selected position and is
     * reset to the middle in onViewCreated.
     */
    public static int centerIndex;
    private Date currentDate = new Date(System.currentTimeMillis());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_class, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dateTextView = (TextView) view.findViewById(R.id.textView_time);
        dateTextView.setText(AndroidUtils.trimToYearMonth(dateFormat.format(currentDate)));
        ImageButton leftArrowButton = (ImageButton) view.findViewById(R.id.imageButton_left);
        ImageButton rightArrowButton = (ImageButton) view.findViewById(R.id.imageButton_right);
        leftArrowButton.setOnClickListener(this);
        rightArrowButton.setOnClickListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager_time);
        viewPager.setOnPageChangeListener(this);

        // Set before setCurrentItem, so selecting the middle position is skipped by the guard in
        // onPageSelected.
        centerIndex = pageCount / 2;
        refreshDayFragments();
        pagerAdapter = new OrderClassViewPagerAdapter(getChildFragmentManager(), dayFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(pageCount / 2, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A NullPointerException, such as from a pagerAdapter not yet built, is printed and
            // ignored.
            pagerAdapter.refreshFragments();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 刷新月视图
     */
    private void refreshDayFragments() {
        // A forward step, where currentDate is not before previousDate, drops the oldest month and
        // appends the month after the new current one; a backward step drops the newest and
        // prepends. For month m, a forward step turns [m-1, m, m+1] into [m, m+1, m+2].
        if (dayFragments.isEmpty()) {
            dayFragments.add(TimeFragment.newInstance(dateFormat.format(AndroidUtils.previousMonth(currentDate))));
            dayFragments.add(TimeFragment.newInstance(dateFormat.format(currentDate)));
            dayFragments.add(TimeFragment.newInstance(dateFormat.format(AndroidUtils.nextMonth(currentDate))));
        } else {
            if (currentDate.compareTo(previousDate) >= 0) {
                dayFragments.remove(0);
                dayFragments.add(TimeFragment.newInstance(dateFormat.format(AndroidUtils.nextMonth(currentDate))));
            } else {
                dayFragments.remove(2);
                dayFragments.add(0, TimeFragment.newInstance(dateFormat.format(AndroidUtils.previousMonth(currentDate))));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_left:
                leftArrow();
                break;
            case R.id.imageButton_right:
                rightArrow();
                break;
            default:
                break;
        }
    }

    private void leftArrow() {
        // Calling onPageSelected first moves centerIndex to the target. When the pager reports
        // that same position, the guard then skips a second month step.
        onPageSelected(viewPager.getCurrentItem() - 1);
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    private void rightArrow() {
        onPageSelected(viewPager.getCurrentItem() + 1);
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /**
     * 月滚动
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position != centerIndex) {
            previousDate = currentDate;
            // Any position right of centerIndex moves one month forward and any left of it one
            // month back, however many pages apart. From 500, selecting 501 advances a month and
            // 499 goes back one.
            currentDate = (position - centerIndex) > 0 ? AndroidUtils.nextMonth(currentDate) : AndroidUtils.previousMonth(currentDate);
            refreshDayFragments();
            pagerAdapter.setFragments(dayFragments);
            // After the shift, index 1 holds the current month.
            dateTextView.setText(AndroidUtils.trimToYearMonth(((TimeFragment) dayFragments.get(1)).getDate()));
            centerIndex = position;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 together with result code 201 triggers a refresh.
        if (requestCode == 200 && resultCode == 201)
            pagerAdapter.refreshFragments();
    }
}
