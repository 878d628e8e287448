/*
 * Lets a student book a shuttle bus. The student picks a site from a drop-down list, then one of
 * that site's times, steps the date with two arrows and sends the booking with the comment button.
 * Site lists and the current booking arrive through xUtils requests whose callbacks receive this
 * fragment. The chosen site index feeds the time popup, and the chosen time row supplies siteId
 * for the booking request. popupType records which popup was opened, so onItemClick can route a
 * row tap. The Baidu MapView is forwarded resume, pause and destroy, and listMode decides whether
 * refreshView shows the order form or the map centred on the booked site.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.talvilia.student.dadaapp.Adapter.BusStopAdapter;
import com.talvilia.student.dadaapp.Adapter.ItemClickListener;
import com.talvilia.student.dadaapp.Adapter.SiteTimeAdapter;
import com.talvilia.student.dadaapp.Gson.BusLineSite;
import com.talvilia.student.dadaapp.Gson.UserBookingBus;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.BaiduMapHelper;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.MapLocator;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.DividerItemDecoration;
import com.logging.util.AppLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 约大巴
 */
public class OrderBusFragment extends BaseFragment implements View.OnClickListener, ItemClickListener, MapLocator.LocationCallback {

    private ImageButton leftArrowButton;
    TextView positionInfoView;
    TextView timeInfoView;
    MapView mapView;
    private LinearLayout orderLayout;
    private FrameLayout mapContainer;
    private LinearLayout timeLayout, positionLayout;
    private TextView timeTextView;
    /**
     * Each popup is built on first show and reused; positionPopup is set back to null on the exit
     * broadcast so the next show rebuilds it.
     */
    private PopupWindow timePopup;
    private PopupWindow positionPopup;
    private BaiduMap baiduMap;
    private BaiduMapHelper mapHelper;

    public OrderBusFragment() {
        setTitle("约大巴");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_bus, container, false);
    }


    @Override
    public void onDestroy() {
        // The Baidu MapView must be told of lifecycle changes; it is destroyed before the
        // fragment's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A NullPointerException anywhere in this block, for example from a view not yet created,
        // stops the remaining steps and is only printed.
        try {
            mapView.onResume();
            // Map and helper are created only on the first resume, while baiduMap is still null,
            // and kept afterwards.
            if (baiduMap == null) {
                baiduMap = mapView.getMap();
                mapHelper = new BaiduMapHelper(getContext(), mapView);
                baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                baiduMap.setMyLocationEnabled(true);
            }
            // Clearing this flag lets loadSites send a request whenever the site list is empty.
            siteLoadAllowed = false;
            // Each resume resets the chosen date to now, together with dayOffset and the left arrow.
            selectedDate = new Date(System.currentTimeMillis());
            dayOffset = 0;
            leftArrowButton.setEnabled(false);
            leftArrowButton.setVisibility(View.INVISIBLE);
            updateDateText();
            loadBusInfo();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onBroadcastReceived(Intent intent) {
        super.onBroadcastReceived(intent);
        // The exit action resets the site list, both labels, the selected site and the view mode.
        // Nulling positionPopup makes the next site popup build a new adapter.
        if (intent.getAction().equals("com.talvilia.student.dadaapp.exit")) {
            sites.clear();
            positionInfoView.setText("请选择站点");
            timeInfoView.setText("请选择时间");
            positionPopup = null;
            selectedSiteIndex = -1;
            listMode = true;
            refreshView();
        } else if (intent.getAction().equals("com.talvilia.student.dadaapp.UP_USER_INFO")) {
            // On a user-info update the bus booking is fetched again, and sites are fetched as
            // well if the list is still empty.
            siteLoadAllowed = false;
            loadBusInfo();
            loadSites();
        }
    }

    @Override
    public void onPause() {
        mapView.onPause();
        // Removes the dim flag that the popups and confirmSelection add to the activity window.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderLayout = (LinearLayout) view.findViewById(R.id.view_order_bus);
        mapContainer = (FrameLayout) view.findViewById(R.id.view_bus_map);
        timeTextView = (TextView) view.findViewById(R.id.textView_time);
        positionInfoView = (TextView) view.findViewById(R.id.textView_position_info);
        timeInfoView = (TextView) view.findViewById(R.id.textView_time_info);
        leftArrowButton = (ImageButton) view.findViewById(R.id.imageButton_left);
        ImageButton rightArrowButton = (ImageButton) view.findViewById(R.id.imageButton_right);
        Button commentButton = (Button) view.findViewById(R.id.button_comment);
        LinearLayout mapClickLayout = (LinearLayout) view.findViewById(R.id.list_map);
        LinearLayout timeClickLayout = (LinearLayout) view.findViewById(R.id.list_time);
        positionLayout = (LinearLayout) view.findViewById(R.id.view_position);
        timeLayout = (LinearLayout) view.findViewById(R.id.view_time);
        leftArrowButton.setOnClickListener(this);
        rightArrowButton.setOnClickListener(this);
        mapClickLayout.setOnClickListener(this);
        timeClickLayout.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        busPositionNameView = (TextView) view.findViewById(R.id.textView_bus_position_name);
        busTimeView = (TextView) view.findViewById(R.id.textView_bus_time);
        busStateView = (TextView) view.findViewById(R.id.textView_bus_state);
        mapView = (MapView) view.findViewById(R.id.mapView);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        mapView.setVisibility(View.GONE);
        // siteLoadAllowed still holds its starting value true here, so this call sends no request.
        // Site requests start once onResume or the user-info broadcast clears the flag.
        loadSites();
        // Hidden while dayOffset is 0, so the date cannot be stepped back past its starting day.
        leftArrowButton.setEnabled(false);
        leftArrowButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 加载大巴的预约信息
     */
    final void loadBusInfo() {
        // Fetches the user's current bus booking by student id, and BusBookingCallback receives
        // the result.
        org.xutils.x.http().get(new org.xutils.http.RequestParams(AppUrls.USER_BOOKING_BUS_URL + "/uid/"
                + GlobalData.newInstance().getUserInfo().getStu_id()), new BusBookingCallback(this));
    }

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Date selectedDate = new Date(System.currentTimeMillis());
    /**
     * Days stepped forward from the date set on resume; the arrow handling keeps it at zero or
     * above.
     */
    private int dayOffset = 0;
    /**
     * 显示类型
     * 0-无 1-站点 2-时间
     */
    int popupType = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_ensure:
                confirmSelection();
                break;
            case R.id.button_comment:
                // Booking needs a login and then isBM. The first check that fails shows a toast
                // and nothing is sent.
                if (!GlobalData.newInstance().isLogin())
                    ToastUtils.showToast("请登录");
                else if (!GlobalData.newInstance().isBM())
                    ToastUtils.showToast("请报名");
                else
                    loadOrderInfo();
                break;
            case R.id.imageButton_left:
                // Steps back a day; once the offset is back to zero the button hides itself, so it
                // cannot take the offset below zero.
                dayOffset--;
                selectedDate = AndroidUtils.previousDay(selectedDate);
                updateDateText();
                if (dayOffset == 0) {
                    v.setEnabled(false);
                    v.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.imageButton_right:
                // Steps forward a day and makes the left arrow usable while the offset is
                // positive. At offset 2, selectedDate is two days past its reset value and the
                // label shows three days past it.
                dayOffset++;
                selectedDate = AndroidUtils.nextDay(selectedDate);
                updateDateText();
                if (dayOffset > 0) {
                    leftArrowButton.setEnabled(true);
                    leftArrowButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.list_map:
                if (!GlobalData.newInstance().isLogin())
                    ToastUtils.showToast("请登录");
                else if (!GlobalData.newInstance().isBM())
                    ToastUtils.showToast("请报名");
                else
                    showPositionPopup();
                break;
            case R.id.list_time:
                // The time popup has no login check; it needs only a selected site.
                showTimePopup();
                break;
            default:
                break;
        }
    }

    /**
     * 预约大巴
     */
    private void loadOrderInfo() {
        // dayTime is the label text, the day after selectedDate, and siteid is the id from the
        // chosen time row. Before a time is picked siteId is null, and string concatenation writes
        // the word null into the path.
        org.xutils.x.http().get(new org.xutils.http.RequestParams(AppUrls.BOOKING_BUS_URL + "/uid/"
                + GlobalData.newInstance().getUserInfo().getStu_id() + "/dayTime/" + timeTextView.getText() + "/siteid/" + siteId), new OrderResultCallback(this));
    }

    /**
     * 确定选择
     */
    private boolean confirmSelection() {
        // Returns to the order form and adds the dim flag; the result is always true and onClick
        // ignores it.
        listMode = true;
        refreshView();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return true;
    }

    private void updateDateText() {
        // Shows the day after selectedDate, so at dayOffset 0 the label reads tomorrow in
        // yyyy-MM-dd form.
        timeTextView.setText(dateFormat.format(AndroidUtils.nextDay(selectedDate)));
    }

    /**
     * 站点位置
     */
    private int selectedSiteIndex = -1;
    /**
     * 列表显示/地图显示
     */
    boolean listMode = true;
    /**
     * Blocks site requests while true. It starts true and is cleared in onResume and on the
     * user-info broadcast, and nothing here sets it back.
     */
    private boolean siteLoadAllowed = true;
    /**
     * The site popup adapter is built on this same list, and selectedSiteIndex indexes into it.
     */
    List<BusLineSite.ResDataEntity> sites = new ArrayList<>();
    /**
     * showMapView and onLocationChanged read its site_x and site_y, so it must be set before
     * either runs.
     */
    UserBookingBus bookingBus;
    BusLineSite busLineSite;

    final void refreshView() {
        if (listMode) {
            showOrderLayout();
        } else {
            showMapView();
        }
    }

    private void showOrderLayout() {
        mapContainer.setVisibility(View.GONE);
        orderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 加载站点
     */
    private void loadSites() {
        // Sends a request only when siteLoadAllowed is false and no sites are held; otherwise the
        // call does nothing.
        if (!siteLoadAllowed && sites.isEmpty()) {
            org.xutils.x.http().get(new org.xutils.http.RequestParams(AppUrls.BOOKING_LINE_SITE_URL + "/uid/"
                    + GlobalData.newInstance().getUserInfo().getStu_id()), new BusLineSiteCallback(this));
        }
    }

    private void showMapView() {
        orderLayout.setVisibility(View.GONE);
        mapContainer.setVisibility(View.VISIBLE);
        try {
            // site_y is passed as latitude and site_x as longitude. Coordinates that are not
            // numbers throw NumberFormatException, which is logged while the map is left where it
            // was.
            LatLng latLng = new LatLng(Double.valueOf(bookingBus.getResData().getSite_y()), Double.valueOf(bookingBus.getResData().getSite_x()));
            mapHelper.showPositionInfo(busPositionNameView.getText().toString(), latLng);
            mapHelper.moveToPosition(latLng);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            AppLog.e("转换坐标字符串错误");
        }
    }

    @SuppressLint("NewApi")
    final void animateWindowAlpha(float start, float end) {
        final Window window = getActivity().getWindow();
        // Animates from start to end over 500 ms, and the listener gets each value along with the
        // activity window; showing a popup fades from 1 to 0.3.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end).setDuration(500);
        valueAnimator.addUpdateListener(new WindowAlphaAnimatorListener(this, window));
        valueAnimator.start();
    }

    @SuppressLint("InflateParams")
    private void showPositionPopup() {
        // With no sites yet this only asks for them, subject to loadSites' own check, and shows
        // nothing; a later tap opens the popup.
        if (sites.isEmpty()) {
            loadSites();
        } else {
            if (positionPopup == null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.list_position, null, false);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
                recyclerView.setAdapter(new BusStopAdapter(sites).setListener(this));
                // Width follows the measured width of the site row the popup drops below.
                positionPopup = new PopupWindow(view, positionLayout.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                positionPopup.setFocusable(true);
                positionPopup.setOutsideTouchable(true);
                // A non-null background drawable is what lets outside touches dismiss a
                // PopupWindow on older Android versions.
                positionPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                positionPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                positionPopup.setOnDismissListener(new OrderBusDismissListener(this));
            }
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            animateWindowAlpha(1f, 0.3f);
            positionPopup.showAsDropDown(positionLayout);
            // Set after showing, so onItemClick treats the next row tap as a site choice.
            popupType = 1;
        }
    }

    private void showTimePopup() {
        // Times belong to a site, so nothing opens until a site is chosen.
        if (selectedSiteIndex == -1) {
            ToastUtils.showToast("请先选择地点");
        } else {
            if (timePopup == null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.list_position, null, false);
                timeList = (RecyclerView) view.findViewById(R.id.list);
                timeList.setLayoutManager(new LinearLayoutManager(getContext()));
                timeList.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
                timeAdapter = new SiteTimeAdapter(siteInfos).setOnItemClickListener(this);
                timeList.setAdapter(timeAdapter);
                timePopup = new PopupWindow(view, positionLayout.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                timePopup.setFocusable(true);
                timePopup.setOutsideTouchable(true);
                timePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                timePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                timePopup.setOnDismissListener(new OrderBusPopupDismissListener(this));
            }
            // updateSiteInfos points siteInfos at the selected site's own list, so the adapter
            // made on first build still holds the earlier list; a new adapter on the current list
            // is set each time.
            updateSiteInfos();
            timeAdapter.notifyDataSetChanged();
            timeAdapter = new SiteTimeAdapter(siteInfos).setOnItemClickListener(this);
            timeList.setAdapter(timeAdapter);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            animateWindowAlpha(1f, 0.3f);
            timePopup.showAsDropDown(timeLayout);
            popupType = 2;
        }
    }

    private void updateSiteInfos() {
        // Requires a valid selectedSiteIndex; showTimePopup calls this only after checking for -1.
        siteInfos = sites.get(selectedSiteIndex).getSite_info();
    }

    private SiteTimeAdapter timeAdapter;
    private RecyclerView timeList;
    private List<BusLineSite.ResDataEntity.SiteInfoEntity> siteInfos = new ArrayList<>();
    /**
     * Sent as siteid in the booking. It comes from the chosen time row and is cleared when a
     * different site is chosen.
     */
    private String siteId;
    String[] statusNames = new String[]{"受理中", "等待发车", "已发车", "已完成", "未被受理", "过期"};
    TextView busPositionNameView;
    TextView busTimeView;
    TextView busStateView;

    @Override
    public void onItemClick(int position) {
        // Rows from both popups arrive here, and popupType tells which list the position refers
        // to.
        switch (popupType) {
            case 1:
                // Choosing a different site clears the shown time and siteId, since the old time
                // row belongs to the previous site; reselecting the same site keeps them. Picking
                // site 0 and then site 2 resets the time label to its prompt.
                if (selectedSiteIndex != position) {
                    positionInfoView.setText(sites.get(position).getSite_name());
                    timeInfoView.setText("请选择时间");
                    siteId = null;
                }
                selectedSiteIndex = position;
                positionPopup.dismiss();
                break;
            case 2:
                siteId = siteInfos.get(position).getSite_id();
                timeInfoView.setText(siteInfos.get(position).getSite_time());
                timePopup.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(BDLocation location) {
        // The reported location itself is not used: each update only recentres the map on the
        // booked site. Updates are ignored until onResume has obtained baiduMap.
        if (location != null && baiduMap != null)
            try {
                LatLng ll = new LatLng(Double.valueOf(bookingBus.getResData().getSite_y()), Double.valueOf(bookingBus.getResData().getSite_x()));
                AppLog.d(bookingBus.getResData().getSite_x(), bookingBus.getResData().getSite_y());
                mapHelper.showPositionInfo(busPositionNameView.getText().toString(), ll);
                mapHelper.moveToPosition(ll);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                AppLog.e("转换坐标字符串错误");
            }
    }
}
