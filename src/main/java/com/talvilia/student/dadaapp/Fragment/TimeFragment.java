/*
 * Shows one month as a seven-column day grid and marks each day from the booking data in
 * monthInfo. fillCells lays out the month, padded with days of the neighbouring months to fill
 * whole weeks. buildCell gives each current-month day a state from monthInfo's entries and
 * collects matched cells in availableIndexes. A tap on a day either shows a toast or opens
 * OrderTimeActivity for that date.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvilia.student.dadaapp.Activity.OrderTimeActivity;
import com.talvilia.student.dadaapp.Adapter.TimeDayAdapter;
import com.talvilia.student.dadaapp.Gson.OrderClassMonthInfo;
import com.talvilia.student.dadaapp.Gson.TableTimeBean;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.logging.util.AppLog;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeFragment extends BaseFragment implements TimeDayAdapter.DayClickListener {
    /**
     * KEY_FLAG is both the argument key for the date and the extra key passed to
     * OrderTimeActivity.
     */
    private static String KEY_FLAG = "flag_Time";

    private GlobalData globalData = GlobalData.newInstance();
    Calendar calendar;
    TimeDayAdapter calendarAdapter;

    OrderClassMonthInfo monthInfo = new OrderClassMonthInfo();

    /**
     * firstDayOffset and daysInMonth are set by fillCells and read by buildCell, so a cell is
     * built against the month last passed to fillCells.
     */
    private int firstDayOffset;
    private int daysInMonth;
    private String yearMonth;

    private List<TableTimeBean> cells = new ArrayList<>();
    /**
     * Holds the indexes of cells matched by a monthInfo entry; refreshTable and scrollToAvailable
     * do nothing while it is empty.
     */
    List<Integer> availableIndexes = new ArrayList<>();

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String date = "";

    private Handler handler = new Handler();

    // Lets the callbacks in this package rebuild the cells for a month.
    static void rebuildCells(TimeFragment fragment, Calendar calendar) {
        fragment.fillCells(calendar);
    }

    public static TimeFragment newInstance(String date) {
        TimeFragment timeFragment = new TimeFragment();
        // The date is set on the field and also saved in the arguments, and onViewCreated reads it
        // back from the arguments.
        timeFragment.setDate(date);

        Bundle bundle = new Bundle();
        bundle.putString(KEY_FLAG, date);
        timeFragment.setArguments(bundle);

        return timeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_time, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The update is delayed by 500 ms after each resume and is cancelled in onStop if it has
        // not run yet.
        handler.postDelayed(new TimeUpdateRunnable(this), 500);
    }

    @Override
    public void onStop() {
        super.onStop();

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        date = getArguments().getString(KEY_FLAG);
        yearMonth = AndroidUtils.trimToYearMonth(date);

        Date d = null;
        try {
            d = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar = Calendar.getInstance();
        calendar.setTime(d);

        RecyclerView tableTime = (RecyclerView) view.findViewById(R.id.table_time);
        tableTime.setLayoutManager(new GridLayoutManager(getContext(), 7));

        fillCells(calendar);
        calendarAdapter = new TimeDayAdapter(cells).setDate(date).setListener(this);
        tableTime.setAdapter(calendarAdapter);
        tableTime.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onBroadcastReceived(Intent intent) {
        super.onBroadcastReceived(intent);
        if (intent.getAction().equals("com.talvilia.student.dadaapp.loginSucces")) {
            refreshTable();
        }
    }

    private void refreshTable() {
        if (!availableIndexes.isEmpty()) {
            fillCells(calendar);
            calendarAdapter.notifyDataSetChanged();
        }
    }

    public void loadMonth(Calendar c) {
        //创建获取当月预约信息的请求并发送
        if (globalData.isLogin() && globalData.isBM()) {
            // The URL uses the stored yearMonth rather than c; c only goes to
            // ClassMonthInfoCallback.
            RequestParams request = new RequestParams(AppUrls.BOOKING_MONTH_URL + "/uid/" + globalData.getUserInfo().getStu_id() + "/mouthTime/" + yearMonth);
            x.http().get(request, new ClassMonthInfoCallback(this, c));
        } else {
            // Without login or isBM no request is made, and the table is redrawn from the data
            // already held.
            refreshTable();
        }
    }

    final void scrollToAvailable() {
        if (!availableIndexes.isEmpty()) {
            // The scroll is delayed 200 ms and is only posted when at least one cell has matched.
            handler.postDelayed(new TimeSelectionRunnable(this), 200);
        }
    }

    /**
     * The offset is the weekday of the 1st, with Sunday as 0. Example: a 31-day month starting on
     * Wednesday, after a 30-day month, gives offset 3. Cells 0-2 show 28, 29 and 30, cell 3 shows
     * 1, cell 33 shows 31, and cell 34 shows 1 of the next month. The row count covers the offset
     * plus the days of the month, in Sunday-first weeks.
     */
    void fillCells(Calendar calendar) {
        Calendar firstDayOfMonth = AndroidUtils.firstDayOfMonth(calendar);
        firstDayOffset = firstDayOfMonth.get(Calendar.DAY_OF_WEEK) - 1;
        daysInMonth = AndroidUtils.daysInMonth(calendar);
        int prevDaysInMonth = AndroidUtils.daysInPreviousMonth(calendar);
        // Rounds up to whole weeks: offset 3 with 31 days gives (3+31+6)/7 = 5 rows, or 35 cells,
        // and offset 0 with 28 days gives 4 rows and no trailing cells.
        int totalWeeks = (firstDayOffset + daysInMonth + 6) / 7;

        cells.clear();
        for (int i = 0; i < totalWeeks * 7; i++) {
            int day;
            if (i < firstDayOffset) {
                day = prevDaysInMonth - (firstDayOffset - i) + 1;
            } else if (i < daysInMonth + firstDayOffset) {
                day = i - firstDayOffset + 1;
            } else {
                day = i - daysInMonth - firstDayOffset + 1;
            }

            try {
                cells.add(buildCell(i, day));
            } catch (ParseException e) {
                // A cell whose date fails to parse is left out, so the cells after it move one
                // position earlier in the grid.
                e.printStackTrace();
                AppLog.error("约课---时间格式不对");
            }
        }
    }

    private TableTimeBean buildCell(int i, int day) throws ParseException {
        int state = 0;
        if (monthInfo != null) {
            for (OrderClassMonthInfo.ResDataEntity resDataEntity : monthInfo.getResData()) {
                // Only cells of the current month can match, so cells of the neighbouring months
                // always keep state 0.
                if (i >= firstDayOffset && i < daysInMonth + firstDayOffset &&
                        dateFormat.parse(resDataEntity.getHour_day()).compareTo(dateFormat.parse(yearMonth + "-" + day)) == 0) {

                    // days is the gap in milliseconds between the cell's date and today at
                    // midnight, since formatting and reparsing the current time drops its time of
                    // day. 0 means today and 86,400,000 means tomorrow.
                    long days = dateFormat.parse(yearMonth + "-" + day).getTime() -
                            dateFormat.parse(dateFormat.format(new Date(System.currentTimeMillis()))).getTime();

                    // With y_num below people_num the state is 1, then -1 for today or earlier, or
                    // -2 for tomorrow when isAM is false. Equality gives 2, -3 or -4 the same way,
                    // and y_num above people_num gives 0. The first two cases record the index in
                    // availableIndexes, past days included, and a later entry for the same date
                    // overwrites the state.
                    if (resDataEntity.getY_num() < resDataEntity.getPeople_num()) {
                        state = 1;
                        if (days <= 0) {
                            state = -1;
                        } else if (days == 24 * 60 * 60 * 1000 && !globalData.isAM()) {
                            state = -2;
                        }
                        availableIndexes.add(i);
                    } else if (resDataEntity.getY_num() == resDataEntity.getPeople_num()) {
                        state = 2;
                        if (days <= 0) {
                            state = -3;
                        } else if (days == 24 * 60 * 60 * 1000 && !globalData.isAM()) {
                            state = -4;
                        }
                        availableIndexes.add(i);
                    } else {
                        state = 0;
                    }
                }
            }
        }

        TableTimeBean tableTimeBean;
        if (i >= firstDayOffset && i < daysInMonth + firstDayOffset) {
            // A current-month day shows state 0 whenever isBM is false, whatever the month data
            // says.
            tableTimeBean = new TableTimeBean()
                    .setCurMonth(true)
                    .setTime(String.valueOf(day))
                    .setState(!globalData.isBM() ? 0 : state);
        } else {
            tableTimeBean = new TableTimeBean()
                    .setCurMonth(false)
                    .setTime(String.valueOf(day))
                    .setState(state);
        }
        return tableTimeBean;
    }

    public TimeFragment setDate(String date) {
        this.date = date;
        return this;
    }

    public String getDate() {
        return date;
    }

    @Override
    public void onDayClick(int position) {
        // -1 and -3 both show the expired toast, -2 and -4 both ask for the next day to be booked
        // before 12:00, and 0 shows a not-open toast.
        switch (cells.get(position).getState()) {
            case 0:
                ToastUtils.showToast("未开通", 1);
                break;

            case -1:
                ToastUtils.showToast("课程已过期", 1);
                break;

            case 1:
                try {
                    Intent intent = new Intent(getActivity(), OrderTimeActivity.class);
                    String dateString = yearMonth + "-" + cells.get(position).getTime();
                    // Formatting the parsed string pads the day, so a cell showing 5 is sent as
                    // yyyy-MM-05.
                    intent.putExtra(KEY_FLAG, dateFormat.format(dateFormat.parse(dateString)));
                    // The request is started from the activity with code 200, so the result
                    // arrives at the activity, not at this fragment.
                    getActivity().startActivityForResult(intent, 200);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case -2:
                ToastUtils.showToast("请在12:00之前预约明天的课程", 1);
                break;

            case -3:
                ToastUtils.showToast("课程已过期", 1);
                break;

            case 2:
                try {
                    Intent intent = new Intent(getActivity(), OrderTimeActivity.class);
                    String dateString = yearMonth + "-" + cells.get(position).getTime();
                    intent.putExtra(KEY_FLAG, dateFormat.format(dateFormat.parse(dateString)));
                    getActivity().startActivityForResult(intent, 200);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case -4:
                ToastUtils.showToast("请在12:00之前预约明天的课程", 1);
                break;
        }
    }
}
