/*
 * Lets the user choose a driving school from a sortable, paged list or from a map of markers. Sort
 * header taps, pull-to-refresh and load-more all end in loadSchools, which sends the page, sort
 * type and order, the area id from the launching intent and, when known, the device location; the
 * response goes to a DrivingListCallback given this activity. page and isRefresh are set before
 * each request: page 1 and isRefresh true for a refresh or new sort, page + 1 and false for
 * load-more. The toolbar menu icon toggles between list and map, and the markers are rebuilt from
 * drivingList whenever the map opens. MapView lifecycle calls are forwarded from this activity's
 * own lifecycle methods.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.talvilia.student.dadaapp.Adapter.DrivingListAdapter;
import com.talvilia.student.dadaapp.Gson.DrivingList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.CommonUtils;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_select_driving)
public class SelectDrivingActivity extends ToolbarActivity implements BaiduMap.OnMarkerClickListener, PullRefreshRecyclerView.RefreshLoadMoreListener {
    @ViewInject(R.id.bmapView)
    private MapView mapView;
    /**
     * Only assigned in showMarkers, so it stays null until the map has been opened with at least
     * one school loaded; onPayResult and onDestroy check for that.
     */
    private BaiduMap baiduMap;
    @ViewInject(R.id.prrv)
    RefreshScrollRecyclerView recyclerView;

    @ViewInject(R.id.button_layout)
    private LinearLayout buttonLayout;
    private ImageView menuImage;//标题栏菜单
    //排序按钮
    @ViewInject(R.id.tv_px_zh)
    private TextView tvSortComprehensive;
    @ViewInject(R.id.tv_px_jl)
    private TextView tvSortDistance;
    @ViewInject(R.id.tv_px_pj)
    private TextView tvSortComment;
    @ViewInject(R.id.tv_px_jg)
    private TextView tvSortPrice;

    /**
     * Filled in initViews in header order, so updateSortOption can reset all four colours before
     * highlighting the tapped one.
     */
    private List<TextView> sortTextViews = new ArrayList<>();


    DrivingListAdapter adapter;
    /**
     * The list the adapter draws from (set in initViews) and the source for the map markers and
     * the first school's info window.
     */
    List<DrivingList.ResDataEntity> drivingList = new ArrayList<>();
    /**
     * One listener shared by the list-independent popups: the first school's info window and every
     * marker popup, each of which carries its school as the view tag.
     */
    View.OnClickListener itemClickListener = new DrivingItemClickListener(this);

    int page = 1;
    /**
     * Sent as sort_type; the default matches the comprehensive header, which initViews highlights.
     */
    private String sortType = "reg_num";//排序类型
    private String sortOrder = "1";//排序顺序
    /**
     * True before a refresh or sort request and false before a load-more, recording which kind of
     * request is in flight.
     */
    boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }


    private void showMarkers() {

        // The map is cleared first so markers from an earlier opening do not pile up, even when
        // the list is now empty.
        mapView.getMap().clear();
        if (drivingList == null || drivingList.size() == 0) {
            return;
        }
        baiduMap = mapView.getMap();
        // The first school sets the camera target; sch_y is parsed as latitude and sch_x as
        // longitude.
        LatLng initialPosition = new LatLng(Float.parseFloat(drivingList.get(0).getSch_y()), Float.parseFloat(drivingList.get(0).getSch_x()));
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        // Hides the map view's second child when it is an ImageView.
        View child = mapView.getChildAt(1);
        if (child != null && child instanceof ImageView) {
            child.setVisibility(View.INVISIBLE);
        }
        showInfoWindow();
        for (int i = 0; i < drivingList.size(); i++) {
            DrivingList.ResDataEntity info = drivingList.get(i);
            View v = LayoutInflater.from(this).inflate(R.layout.mapbutton, null);
            TextView textView = (TextView) v.findViewById(R.id.mark_addrs);
            // Each marker label shows only the first two characters of the school name.
            textView.setText(info.getSch_name().substring(0, 2));
            CommonUtils.addDrivingMarker(info, v, baiduMap);
        }

        // Centres the map on the first school at zoom level 12 after all markers are added.
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(initialPosition).zoom(12f).build());
        baiduMap.setMapStatus(status);
        baiduMap.setOnMarkerClickListener(this);

    }

    /**
     * Opens a popup on the first school so one school is shown as soon as the map appears; callers
     * must ensure drivingList is not empty, as showMarkers does.
     */
    private void showInfoWindow() {
        LatLng initialPosition = new LatLng(Float.parseFloat(drivingList.get(0).getSch_y()), Float.parseFloat(drivingList.get(0).getSch_x()));
        View v = LayoutInflater.from(this).inflate(R.layout.marker_pop_layout, null);
        TextView drivingName = (TextView) v.findViewById(R.id.driving__name);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) v.findViewById(R.id.item_driving_iv);
        v.setTag(drivingList.get(0));
        simpleDraweeView.setImageURI(Uri.parse(drivingList.get(0).getSch_photo()));
        drivingName.setText(drivingList.get(0).getSch_name());
        v.setOnClickListener(itemClickListener);
        // The popup is drawn 125 pixels above the school's point (negative y offset), clear of the
        // marker.
        InfoWindow mInfoWindow = new InfoWindow(v, initialPosition, -125);
        mapView.getMap().showInfoWindow(mInfoWindow);

    }

    @Override
    protected void onPayResult(Intent data) {
        super.onPayResult(data);
        if (data.getAction().equals("com.talvilia.student.dadaapp.Location")) {
            BDLocation location = data.getParcelableExtra("location");
            if (location == null) {
                return;
            }
            // Only GPS or network fixes are drawn; other location types are ignored.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // 开启定位图层
                if (baiduMap != null) {
                    baiduMap.setMyLocationEnabled(true);
                    // 构造定位数据
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            // 方向，顺时针0-360
                            .direction(100).latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    // 设置定位数据
                    baiduMap.setMyLocationData(locData);
                    // NORMAL mode with direction enabled and no custom icon, so the map's default
                    // location marker is used.
                    MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                            null);
                    //设置定位图层配置信息
                    baiduMap.setMyLocationConfigeration(config);

                }
            }
        }
        if (data.getAction().equals("com.talvilia.student.dadaapp.WXPAY_SUCCES")) {
            finish();

        }
    }


    @Override
    public void setupToolbar(Toolbar toolbar, boolean hideHome) {
        super.setupToolbar(toolbar, true);
        View setmenuView = getLayoutInflater().inflate(R.layout.mytoolbar, toolbar);
        setmenuView.findViewById(R.id.myactionbar_home).setVisibility(View.VISIBLE);
        menuImage = (ImageView) setmenuView.findViewById(R.id.actionbar_Menu);
        menuImage.setVisibility(View.VISIBLE);
        menuImage.setImageResource(R.mipmap.map);
        ((TextView) setmenuView.findViewById(R.id.myactionbar_Title)).setText("选择驾校");
    }



    private void initViews() {
        sortTextViews.add(tvSortComprehensive); sortTextViews.add(tvSortDistance); sortTextViews.add(tvSortComment); sortTextViews.add(tvSortPrice);
        adapter = new DrivingListAdapter();
        recyclerView.setRefreshLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setItems(drivingList);
        adapter.setOnItemClickListener(new DrivingAdapterClickListener(this));
        // Highlights the comprehensive header to match the default sortType.
        tvSortComprehensive.setTextColor(getResources().getColor(R.color.actionbar_color));
        // Load-more stays off until onRefresh turns it back on for a refresh.
        recyclerView.getPullRefreshRecyclerView().setPullLoadMoreEnable(false);
        recyclerView.notifyDataChanged();
    }

    /**
     * xUtils binds this method to clicks on the home button, the four sort header frames and the
     * toolbar menu icon.
     */
    @Event({android.R.id.home, R.id.fl_px_zh, R.id.fl_px_jl, R.id.fl_px_pj, R.id.fl_px_jg, R.id.actionbar_Menu})
    private void onToolbarClick(View view) {
        switch (view.getId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.fl_px_zh:
            case R.id.fl_px_jl:
            case R.id.fl_px_jg:
            case R.id.fl_px_pj:
                // A new sort resets page to 1 and reloads with the location last stored in
                // MainActivity.
                updateSortOption(view);
                loadSchools(MainActivity.location);
                break;
            case R.id.actionbar_Menu://菜单
                // Markers are rebuilt each time the map opens, so they match the loaded schools.
                if (recyclerView.isShown()) {
                    buttonLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    menuImage.setImageResource(R.mipmap.list);
                    showMarkers();
                    mapView.setVisibility(View.VISIBLE);
                    // The map is resumed only while visible and paused when hidden, so it does no
                    // work behind the list.
                    mapView.onResume();

                } else {
                    buttonLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    menuImage.setImageResource(R.mipmap.map);
                    mapView.setVisibility(View.GONE);
                    GlobalData.newInstance().stopLocation();//停止定位
                    mapView.onPause();

                }
                break;
            default:
                break;
        }
    }


    /**
     * Expects the tapped view to be a FrameLayout whose first child is the header TextView.
     */
    private void updateSortOption(View view) {
        FrameLayout parentLayout = (FrameLayout) view;
        TextView textView = (TextView) parentLayout.getChildAt(0);
        for (TextView tvitem : sortTextViews) {
            tvitem.setTextColor(getResources().getColor(R.color.text_color));
        }
        textView.setTextColor(getResources().getColor(R.color.actionbar_color));
        switch (view.getId()) {
            case R.id.fl_px_zh:
                com.logging.util.AppLog.e("综合排序");
                sortType = "reg_num";
                break;
            case R.id.fl_px_jl:
                sortType = "distance";
                break;
            case R.id.fl_px_jg:
                sortType = "price";
                break;
            case R.id.fl_px_pj:
                sortType = "com_num";
            default:
                break;
        }
        // A new sort always starts again from the first page.
        page = 1;
        Drawable nav_down = getResources().getDrawable(R.mipmap.xiajiantou);
        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
        Drawable nav_up = getResources().getDrawable(R.mipmap.shangjiantou);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        // Each header keeps its own direction in its tag: a tag of true sends order 1 with the up
        // arrow and flips the tag to false, so the next tap on that header sends order 2 with the
        // down arrow and flips it back.
        if (Boolean.parseBoolean(textView.getTag().toString())) {
            sortOrder = "1";
            textView.setCompoundDrawables(null, null, nav_up, null);
            textView.setTag(false);
        } else {
            sortOrder = "2";
            textView.setCompoundDrawables(null, null, nav_down, null);
            textView.setTag(true);

        }
        isRefresh = true;
    }


    @Override
    protected void onDestroy() {
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);//关闭定位图层
        }
        GlobalData.newInstance().stopLocation();//停止定位
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onRefresh() {
        com.logging.util.AppLog.e("刷新");
        recyclerView.getPullRefreshRecyclerView().setPullLoadMoreEnable(true);
        page = 1;
        isRefresh = true;
        loadSchools(MainActivity.location);
    }

    @Override
    public void onLoadMore() {
        com.logging.util.AppLog.e("加载更多");
        isRefresh = false;
        page++;
        loadSchools(MainActivity.location);
    }

    private void loadSchools(BDLocation location) {
        // The page size is fixed at 15 in the path; the other values are added as body parameters.
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppConstants.BASE_URL + "/Api/School/getSchoolList/num/15");
        params.addBodyParameter("phone_code", GlobalData.getUUID());
        // Without a location, lon and lat are left out of the request.
        if (location != null) {
            params.addBodyParameter("lon", location.getLongitude() + "");
            params.addBodyParameter("lat", location.getLatitude() + "");
        }
        params.addBodyParameter("areaid", getIntent().getStringExtra("areaid"));
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("sort_type", sortType);
        params.addBodyParameter("sort", sortOrder);
        org.xutils.x.http().get(params, new DrivingListCallback(this));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng mMarkerLatLng = marker.getPosition();
        DrivingList.ResDataEntity info = (DrivingList.ResDataEntity) marker.getExtraInfo().getParcelable("driving");
        View v = LayoutInflater.from(getBaseContext()).inflate(R.layout.marker_pop_layout, null);
        v.setTag(info);
        TextView drivingName = (TextView) v.findViewById(R.id.driving__name);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) v.findViewById(R.id.item_driving_iv);
        simpleDraweeView.setImageURI(Uri.parse(info.getSch_photo()));
        drivingName.setText(info.getSch_name());
        LatLng mInfoLatLng = new LatLng(mMarkerLatLng.latitude, mMarkerLatLng.longitude);
        InfoWindow mInfoWindow = new InfoWindow(v, mInfoLatLng, -125);
        mapView.getMap().showInfoWindow(mInfoWindow);
        v.setOnClickListener(itemClickListener);
        return false;
    }
}
