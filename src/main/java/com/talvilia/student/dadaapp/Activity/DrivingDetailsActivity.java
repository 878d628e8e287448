/*
 * Shows one driving school's detail page. It starts from a school summary passed in the intent,
 * shows it at once, and then asks the server for the full school record, which requestSchoolInfo
 * hands to a DrivingInfoHandler. bindData, loadStaticMap, setupMap, the popup and the request
 * methods all read drivingInfo and the static classInfo, so they need that record to be loaded
 * first. A radio group switches between three panes: an intro web page, a static map image and a
 * list of student comments. A lazily built popup offers a choice of classes from schoolClasses. A
 * non-empty orderNumber marks the school as already collected and is passed on to
 * ConfirmInfoActivity.
 */
package com.talvilia.student.dadaapp.Activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Adapter.ImagePagerAdapter;
import com.talvilia.student.dadaapp.Adapter.RadioButtonAdapters;
import com.talvilia.student.dadaapp.Gson.DrivingInfo;
import com.talvilia.student.dadaapp.Gson.DrivingList;
import com.talvilia.student.dadaapp.Gson.SchoolClass;
import com.talvilia.student.dadaapp.Gson.SchoolComm;
import com.talvilia.student.dadaapp.Gson.Yhq;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.CommonUtils;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.AutoScrollViewPager;
import com.talvilia.student.dadaapp.View.ScrollViewContainer;
import com.talvilia.student.dadaapp.View.TagListView;
import com.talvilia.student.dadaapp.View.TagView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_driving_details)
public class DrivingDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Which button is checked here decides, in onCheckedChanged, which of the three content panes
     * is visible.
     */
    @ViewInject(R.id.rg_driving_details)
    private RadioGroup tabGroup;
    /**
     * Dim overlay that showPopupWindow fades from alpha 0 to 1 over 300 ms when the class popup
     * opens.
     */
    @ViewInject(R.id.zhezhao_view)
    View maskView;
    @ViewInject(R.id.myactionbar_Title)
    private TextView titleText;
    @ViewInject(R.id.bt_collection)
    Button collectButton;
    /**
     * Gets a DrivingScrollListener in initViews, and receives the synthetic down/up touch pair
     * sent from onCheckedChanged.
     */
    @ViewInject(R.id.contaoner)
    ScrollViewContainer scrollContainer;
    /**
     * Displays the image fetched from the Baidu static map service in loadStaticMap, and is
     * visible only on the location tab.
     */
    @ViewInject(R.id.static_map)
    ImageView staticMap;
    /**
     * Its lifecycle must follow the activity's, so onResume, onPause and onDestroy forward to it.
     */
    @ViewInject(R.id.mTexturemap)
    TextureMapView mapView;
    @ViewInject(R.id.toolbar_right_tv)
    private TextView rightText;
    @ViewInject(R.id.dhll)
    private LinearLayout bottomBar;
    @ViewInject(R.id.error_msg)
    private TextView errorText;

    /**
     * Summary record from the list screen, read from the "dirving" extra. When it is null the
     * activity closes before any view is set up.
     */
    DrivingList.ResDataEntity drivingItem;
    /**
     * Set to true only by loadStaticMap, after the static map request has been issued.
     */
    boolean mapLoaded;

    /**
     * Class list that getPopupWindow iterates to fill the first grid. It must be non-null before
     * the popup is first built.
     */
    SchoolClass schoolClasses;
    /**
     * Static, so other classes can read the selected class as DrivingDetailsActivity.classInfo.
     * bindData sets it from the server record, and refreshClassInfo, collectSchool,
     * requestClassOrder and openConfirmActivity read it.
     */
    public static DrivingInfo.ResDataEntity.ClassInfoEntity classInfo;
    DrivingInfo drivingInfo;
    /**
     * An empty string means no order or collection is known. Any other value marks the collect
     * button as done in bindData and is sent as "ord_number" in openConfirmActivity.
     */
    String orderNumber = "";
    /**
     * Coupon returned by another screen through onActivityResult with result code 2. It stays null
     * until then and is forwarded only when set.
     */
    private Yhq.ResDataEntity yhq = null;
    int pageIndex = 0;
    int lastPageIndex = 0;
    int tempIndex = 0;

    @ViewInject(R.id.stickyscrollview)
    private ScrollView stickyScrollView;
    @ViewInject(R.id.scrollView1)
    private ScrollView contentScrollView;

    /**
     * Looked up by hand in setupPhotoPager rather than injected, because it is first needed once
     * the school data arrives.
     */
    private AutoScrollViewPager photoPager;

    /**
     * Shows the current photo position as "n/total". setupPhotoPager sets it first and
     * onPageSelected keeps it updated.
     */
    @ViewInject(R.id.tv_pic_shu)
    private TextView picCount;

    @ViewInject(R.id.tv_driving_cost)
    private TextView costText;

    /**
     * Original price, drawn struck through by the paint flags set in initViews.
     */
    @ViewInject(R.id.tv_driving_old_cost)
    private TextView oldCostText;

    @ViewInject(R.id.tv_driving_ybmrs)
    private TextView enrollCount;

    @ViewInject(R.id.tv_driving_juli)
    private TextView distanceText;

    @ViewInject(R.id.tv_driv_name)
    private TextView drivName;
    @ViewInject(R.id.tv_cla_name)
    private TextView claName;
    @ViewInject(R.id.tv_cla_car)
    private TextView claCar;
    @ViewInject(R.id.tv_cla_te)
    private TextView claTe;
    /**
     * Container for the label chips that addTags creates. Inside addTags a local variable has the
     * same name, so the field is reached through this.tagView.
     */
    @ViewInject(R.id.tagview)
    private TagListView tagView;

    @ViewInject(R.id.rb_xxjj)
    private RadioButton introRadio;
    @ViewInject(R.id.webview)
    private WebView webView;
    @ViewInject(R.id.pinglun_list)
    private LinearLayout commentList;

    @ViewInject(R.id.class_name)
    private TextView className;

    /**
     * Built once by getPopupWindow and then reused for every later showing.
     */
    PopupWindow popupWindow;

    /**
     * Null until the popup has been built. refreshClassInfo checks it before updating the popup's
     * price.
     */
    private TextView popupMoney;

    /**
     * Grids inside the popup for school type, class and car type. They are assigned only when
     * getPopupWindow builds the popup.
     */
    GridView classTypeGrid;
    GridView classGrid;
    GridView carGrid;

    /**
     * Adapters for the three popup grids, created together with the popup.
     */
    RadioButtonAdapters.SchoolItemAdapter drivNameAdapter;
    RadioButtonAdapters.TypeItemAdapter classAdapter;
    RadioButtonAdapters.ClassItemAdapter carAdapter;//车型


    /**
     * A single listener shared by all three popup grids, so GridItemClickListener has to tell them
     * apart by the view it is given.
     */
    private android.widget.AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so drivingItem is already set while the base class does its
        // setup.
        drivingItem = getIntent().getParcelableExtra("dirving");
        super.onCreate(savedInstanceState);
        // Without the summary nothing can be shown. The user sees a toast and the activity
        // finishes, and the return keeps initViews from reading the null item.
        if (drivingItem == null) {
            ToastUtils.showToast("驾校数据错误.");
            finish();
            return;
        }

        // Fills the header and prices from the summary right away, so the page is not blank while
        // the full record loads.
        initViews();

        requestSchoolInfo();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map is resumed after the activity, and in onPause and onDestroy it is paused and
        // destroyed before the activity. This keeps the map within the activity's active period.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Copies only list-level data into the views. bindData and refreshClassInfo later overwrite
     * the prices and counts with server values.
     */
    @TargetApi(23)
    private void initViews() {
        scrollContainer.setOnSecondViewShowListener(new DrivingScrollListener(this));
        if (drivingItem != null) {
            // Writes a static flag on ConfirmPaymentActivity from the "isdakan" extra, defaulting
            // to false, for that screen to read later.
            ConfirmPaymentActivity.installmentSelected = getIntent().getBooleanExtra("isdakan", false);
            com.logging.util.AppLog.e(ConfirmPaymentActivity.installmentSelected);
            findViewById(R.id.myactionbar_home).setVisibility(View.VISIBLE);
            titleText.setText(drivingItem.getSch_name());
            titleText.setVisibility(View.VISIBLE);
            rightText.setText("报名流程");
            rightText.setVisibility(View.VISIBLE);
            // setFlags replaces the paint's whole flag set, so anti-aliasing is listed next to
            // strike-through to keep both.
            oldCostText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // Current price comes from cla_huo_price and the struck-through old price from
            // cla_fa_price. refreshClassInfo uses the same pairing.
            costText.setText("￥" + drivingItem.getCla_huo_price());
            oldCostText.setText("￥" + drivingItem.getCla_fa_price());
            oldCostText.getPaint().setAntiAlias(true);
            enrollCount.setText("报名人数 " + drivingItem.getReg_num());
            distanceText.setText("距离我 " + drivingItem.getDistance() + "km");
            errorText.setText("暂无该校评论");
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // The photo adapter is infinite, so the position can be larger than the photo count, and
        // the modulo folds it back into range. For example, with 3 photos, position 7 gives 7 % 3
        // + 1 = 2, so the text shows "2/3". This assumes the photo list is not empty.
        picCount.setText(i % drivingInfo.getResData().getSch_photo().size() + 1 + "/" + drivingInfo.getResData().getSch_photo().size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    private void requestSchoolInfo() {
        // GET request for the full school record, keyed by the school and class ids from the
        // summary.
        RequestParams requestParams = new RequestParams(AppConstants.BASE_URL + "/Api/SchoolIntro/getSchoolInfo");
        requestParams.addBodyParameter("sch_id", drivingItem.getSch_id());
        requestParams.addBodyParameter("cla_id", drivingItem.getCla_id());
        // User and device fields are added only when logged in. Without them the request still
        // goes out with just the school and class ids.
        if (GlobalData.newInstance().isLogin()) {
            requestParams.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
            requestParams.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
            requestParams.addBodyParameter("phone_code", GlobalData.getUUID());
        }
        if (MainActivity.location != null) {
            // stu_x carries the longitude and stu_y the latitude. The map code reads area x/y in
            // the same way, building LatLng(y, x).
            requestParams.addBodyParameter("stu_x", MainActivity.location.getLongitude() + "");
            requestParams.addBodyParameter("stu_y", MainActivity.location.getLatitude() + "");
        }
        CommonUtils.logRequest(requestParams);
        // The response goes to DrivingInfoHandler, which holds this activity.
        x.http().get(requestParams, new DrivingInfoHandler(this));
    }

    void bindData() {
        // Each control gets its own DrivingDetailsClickListener instance from newClickListener.
        staticMap.setOnClickListener(newClickListener());
        findViewById(R.id.myactionbar_home).setOnClickListener(newClickListener());
        findViewById(R.id.toolbar_right_tv).setOnClickListener(newClickListener());
        findViewById(R.id.bt_hqyh).setOnClickListener(newClickListener());
        findViewById(R.id.select_banji).setOnClickListener(newClickListener());
        findViewById(R.id.bt_collection).setOnClickListener(newClickListener());
        findViewById(R.id.bt_lijibaoming).setOnClickListener(newClickListener());

        // Must be set before refreshClassInfo below, which reads it straight away.
        classInfo = drivingInfo.getResData().getClass_info();

        setupPhotoPager();

        oldCostText.getPaint().setAntiAlias(true);

        enrollCount.setText("报名人数 " + drivingInfo.getResData().getBaomin_sum());
        distanceText.setText("距离我 " + drivingInfo.getResData().getJuli() + "km");

        refreshClassInfo();
        // The listener is attached before the intro button is checked, so checking it runs
        // onCheckedChanged and shows the web pane. This only happens if the button was not already
        // checked, because setChecked on a checked button raises no change.
        tabGroup.setOnCheckedChangeListener(this);
        addTags();

        introRadio.setChecked(true);

        // JavaScript is enabled before the intro page at intro_path is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        com.logging.util.AppLog.e(drivingInfo.getResData().getIntro_path());
        webView.loadUrl(drivingInfo.getResData().getIntro_path());

        // A non-empty order number means the school is already collected, so the button shows
        // "已收藏" and is disabled to stop a second request.
        if (!orderNumber.equals("")) {
            collectButton.setText("已收藏");
            collectButton.setEnabled(false);
        }

    }

    void loadStaticMap() {
        // Available height is the display height minus the action bar, status bar, bottom bar and
        // footer. These views must already be laid out, or their heights count as 0 and the result
        // is too large.
        int height = getWindowManager().getDefaultDisplay().getHeight() - findViewById(R.id.actionBar).getHeight() - CommonUtils.getStatusBarHeight() - bottomBar.getHeight() - findViewById(R.id.foot).getHeight();


        if (drivingInfo.getResData() != null && drivingInfo.getResData().getSchool_area() != null) {
            String centerStr;
            String centerPoint;

            // With no areas, both the map centre and the single marker are the school's own
            // sch_x,sch_y. Otherwise the map centres on the first area and the markers are filled
            // in by the loop below.
            if (drivingInfo.getResData().getSchool_area().size() == 0) {
                centerStr = drivingInfo.getResData().getSch_x() + "," + drivingInfo.getResData().getSch_y();
                centerPoint = drivingInfo.getResData().getSch_x() + "," + drivingInfo.getResData().getSch_y();
            } else {
                DrivingInfo.ResDataEntity.SchoolAreaEntity indexAreaEntity = drivingInfo.getResData().getSchool_area().get(0);
                centerStr = indexAreaEntity.getX() + "," + indexAreaEntity.getY();
                centerPoint = "";
            }

            // The style list starts with one entry before the loop adds one per area. For two
            // areas the markers read "x0,y0|x1,y1", and the styles hold three "-1,<icon>" entries
            // joined by "|".
            String markerstyle = "-1,http://share.school-app.example/Public/uploads/mark.png|";
            for (int i = 0; i < drivingInfo.getResData().getSchool_area().size(); i++) {
                DrivingInfo.ResDataEntity.SchoolAreaEntity indexAreaEntity = drivingInfo.getResData().getSchool_area().get(i);
                centerPoint += indexAreaEntity.getX() + "," + indexAreaEntity.getY();
                markerstyle += "-1,http://share.school-app.example/Public/uploads/mark.png";

                // A separator goes only between entries, so the marker list never ends in "|".
                if (i != drivingInfo.getResData().getSchool_area().size() - 1) {
                    markerstyle += "|";
                    centerPoint += "|";
                }
            }


            // Kept in memory but not on disk, decoded as RGB_565. The empty icon stands in while
            // the image loads, on failure and when the URI is empty.
            DisplayImageOptions optionss = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(false).showImageForEmptyUri(R.mipmap.icon_empty)
                    .showImageOnFail(R.mipmap.icon_empty).showImageOnLoading(R.mipmap.icon_empty)
                    .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
            // Requests half the screen width and half the computed height plus one at scale=2 and
            // zoom 11. For example, a 1080-wide screen with a 1500 px area asks for
            // width=540&height=751.
            ImageLoader.getInstance().displayImage("http://api.map.baidu.com/staticimage?width=" + getWindowManager().getDefaultDisplay().getWidth() / 2 + "&height=" + (height / 2 + 1) + "&center=" + centerStr + "&zoom=11&scale=2&markers=" + centerPoint + "&markerStyles=" + markerstyle,
                    staticMap, optionss);

            // Set once the image request has been issued, not when the image finishes loading.
            mapLoaded = true;
            com.logging.util.AppLog.e("http://api.map.baidu.com/staticimage?width=" + getWindowManager().getDefaultDisplay().getWidth() / 2 + "&height=" + (height / 2 + 1) + "&center=" + centerStr + "&zoom=11&scale=2&markers=" + centerPoint + "&markerStyles=" + markerstyle);

        }


    }

    private void setupPhotoPager() {
        photoPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        // Starts at "1/N" because the pager is placed on item 0 below.
        picCount.setText("1/" + drivingInfo.getResData().getSch_photo().size());
        // The infinite adapter and setCycle let the pager wrap around. That is why onPageSelected
        // reduces positions modulo the photo count.
        photoPager.setAdapter(new ImagePagerAdapter(this, drivingInfo.getResData().getSch_photo()).setInfinite(true));
        photoPager.setCycle(true);
        photoPager.setCurrentItem(0);
        photoPager.setOnPageChangeListener(this);


    }

    private void setupMap() {
        // Despite its name, w holds a height: the same available height as in loadStaticMap, which
        // the map view is stretched to fill.
        int w = getWindowManager().getDefaultDisplay().getHeight() - findViewById(R.id.actionBar).getHeight() - CommonUtils.getStatusBarHeight() - bottomBar.getHeight() - findViewById(R.id.foot).getHeight();
        FrameLayout.LayoutParams pas = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        pas.height = w;
        mapView.setLayoutParams(pas);
        com.logging.util.AppLog.e("========================");
        // The first area's y is used as latitude and x as longitude. This needs at least one area,
        // with coordinates that parse as numbers, or the parsing or indexing throws.
        LatLng schoolPoint = new LatLng(Float.parseFloat(drivingInfo.getResData().getSchool_area().get(0).getY()), Float.parseFloat(drivingInfo.getResData().getSchool_area().get(0).getX()));

        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        // Panning is turned off, so the map stays centred on the school.
        mapView.getMap().getUiSettings().setScrollGesturesEnabled(false);
        //隐藏百度logo
        View zoom = mapView.getChildAt(1);
        // The child is hidden only if it exists and is an ImageView, so a different child layout
        // is left untouched.
        if (zoom != null && zoom instanceof ImageView) {
            zoom.setVisibility(View.INVISIBLE);
        }

        //设置场馆标点
        int schoolNameLength = 2;

        // One inflated marker view per area, placed by CommonUtils.addSchoolAreaMarker on the map.
        for (int l = 0; l < drivingInfo.getResData().getSchool_area().size(); l++) {
            View view = LayoutInflater.from(this).inflate(R.layout.mapbutton, null);
            TextView text = (TextView) view.findViewById(R.id.mark_addrs);
            text.setText(drivingInfo.getResData().getSch_name().substring(0, schoolNameLength));
            CommonUtils.addSchoolAreaMarker(drivingInfo.getResData().getSchool_area().get(l), view, mapView.getMap());

        }




        // The info window is built for the first area only, even when there are several.
        View view = LayoutInflater.from(this).inflate(R.layout.marker_pop_layout, null);
        SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id.item_driving_iv);
        // The tag carries the area entity so that showFullscreenPhotos can read it back from the
        // clicked view.
        draweeView.setTag(drivingInfo.getResData().getSchool_area().get(0));
        // The image and click handler are attached only when the area has at least one photo.
        // Otherwise the thumbnail does nothing when tapped.
        if (drivingInfo.getResData().getSchool_area().get(0).getArea_photo() != null && drivingInfo.getResData().getSchool_area().get(0).getArea_photo().size() > 0) {
            draweeView.setImageURI(Uri.parse(drivingInfo.getResData().getSchool_area().get(0).getArea_photo().get(0)));
            draweeView.setOnClickListener(newClickListener());
        }


        LatLng windowPoint = new LatLng(Float.parseFloat(drivingInfo.getResData().getSchool_area().get(0).getY()), Float.parseFloat(drivingInfo.getResData().getSchool_area().get(0).getX()));
        //创建InfoWindow展示的view
        TextView textdriving = (TextView) view.findViewById(R.id.driving__name);
        textdriving.setText(drivingInfo.getResData().getSchool_area().get(0).getName());

        //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
        final InfoWindow mInfoWindow = new InfoWindow(view, windowPoint, -125);

        // Centres on the first area at zoom 15. The info window and marker listener are set before
        // the camera moves.
        MapStatusUpdate mapUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(schoolPoint).zoom(15).build());
        this.mapView.getMap().showInfoWindow(mInfoWindow);
        this.mapView.getMap().setOnMarkerClickListener(new MarkerClickListener(this));
        this.mapView.getMap().setMapStatus(mapUpdate);
        com.logging.util.AppLog.e("========================");
    }


    /**
     * Returns a new listener each call. It has no shared state of its own here and just holds this
     * activity.
     */
    View.OnClickListener newClickListener() {
        return new DrivingDetailsClickListener(this);
    }

    void openConfirmActivity() {
        Intent intent = new Intent(this, ConfirmInfoActivity.class);
        intent.putExtra("school_id", drivingInfo.getResData().getSch_id());
        intent.putExtra("area_id", drivingInfo.getResData().getArea_id());
        intent.putExtra("driving_name", drivingInfo.getResData().getSch_name());
        // Passes the first school photo, or an empty string when there are none, so the extra is
        // never missing.
        intent.putExtra("driving_photo", drivingInfo.getResData().getSch_photo().isEmpty() ? "" : drivingInfo.getResData().getSch_photo().get(0));
        // The coupon and order number are added only when present, so the next screen must accept
        // either being absent.
        if (yhq != null) {
            intent.putExtra("yhq", yhq);
        }
        if (!orderNumber.equals("")) {
            intent.putExtra("ord_number", orderNumber);
        }

        // The selected class goes along as well, even though it can also be read through the
        // static field.
        intent.putExtra("classinfo", classInfo);

        startActivity(intent);
    }

    @Override
    protected void onPayResult(Intent data) {
        super.onPayResult(data);
        // Only the WeChat pay success action closes this page. The action string must not be null,
        // since equals is called on it.
        if (data.getAction().equals("com.talvilia.student.dadaapp.WXPAY_SUCCES")) {
            finish();
        }
    }

    void collectSchool() {
        // These asserts run only when assertions are enabled, which the Android runtime does not
        // do by default, so they do not stop a null at runtime.
        assert drivingInfo != null : "驾校模型为null";
        assert classInfo != null : "班级模型为null";
        RequestParams requestParams = new RequestParams(AppConstants.BASE_URL + "/Api/Order/SchoolCollection");
        // Reads the user's UID without a login check, so callers must make sure a user is logged
        // in first.
        requestParams.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
        requestParams.addBodyParameter("phone_code", GlobalData.getUUID());
        requestParams.addBodyParameter("school_id", drivingInfo.getResData().getSch_id());
        requestParams.addBodyParameter("class_id", classInfo.getClassid());
        requestParams.addBodyParameter("driv_id", classInfo.getCla_driv_id());
        requestParams.addBodyParameter("teacher_id", classInfo.getCla_tea_id());
        com.logging.util.AppLog.e(classInfo.getCla_tea_id());
        // POSTs the school, class, driving type and teacher ids. The reply goes to
        // CollectionResponseHandler.
        x.http().post(requestParams, new CollectionResponseHandler(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 carries a coupon, and then data must be non-null. Any other result
        // leaves the current coupon as it is.
        if (resultCode == 2) {
            yhq = data.getParcelableExtra("yhq");
        }
    }


    private void addTags() {
        // One chip per label, with ids 0 to n-1 taken from the loop index.
        for (int i = 0; i < drivingInfo.getResData().getLable_com().size(); i++) {
            TagView tagView = (TagView) View.inflate(getBaseContext(), R.layout.tag, null);
            DrivingInfo.ResDataEntity.LableComEntity indexComEntity = drivingInfo.getResData().getLable_com().get(i);
            tagView.setId(i);
            tagView.setChecked(true);
            tagView.setTextSize(12);
            // An empty count shows as "(0)", a count above 999 as "(999+)", and anything else as
            // given. For example, "1200" becomes "name(999+)" and "42" becomes "name(42)". A
            // non-numeric, non-empty count throws NumberFormatException.
            if (indexComEntity.getLabcount().equals("")) {
                tagView.setText(indexComEntity.getLab_name() + "(0)");
            } else {
                if (Integer.parseInt(indexComEntity.getLabcount()) > 999) {
                    tagView.setText(indexComEntity.getLab_name() + "(999+)");
                } else {
                    tagView.setText(indexComEntity.getLab_name() + "(" + indexComEntity.getLabcount() + ")");
                }

            }
            this.tagView.addTag(tagView);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Every radio button is reset to the normal text colour first, so only the newly checked
        // one ends up white.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View radioButton = radioGroup.getChildAt(i);
            if (radioButton instanceof RadioButton) {
                ((RadioButton) radioButton).setTextColor(getResources().getColor(R.color.text_color));
            }
        }
        // Looks the checked button up by the id the group reported.
        RadioButton checkedRadioButton = (RadioButton) radioGroup.findViewById(id);
        checkedRadioButton.setTextColor(AndroidUtils.getColor(this, R.color.White));

        // Scrolls to a small offset and then fully to the top, so every tab opens at the top of
        // the sticky scroll view.
        stickyScrollView.scrollTo(10, 10);

        stickyScrollView.fullScroll(ScrollView.FOCUS_UP);

        switch (id) {
            case R.id.rb_xxjj:
                // The intro web page is reloaded each time its tab is chosen.
                webView.reload();
                webView.setVisibility(View.VISIBLE);
                staticMap.setVisibility(View.GONE);
                commentList.setVisibility(View.GONE);
                break;
            case R.id.rb_xcdd:
                staticMap.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                commentList.setVisibility(View.GONE);
                break;
            case R.id.rb_xypj:
                webView.setVisibility(View.GONE);
                staticMap.setVisibility(View.GONE);
                commentList.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }

        // Simulate a tap at the container's bottom edge
        if (staticMap.getVisibility() == View.GONE) {
            MotionEvent event = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN,
                    scrollContainer.getLeft() + 5,
                    scrollContainer.getBottom() - 1,
                    0);
            scrollContainer.dispatchTouchEvent(event);

            MotionEvent event2 = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP,
                    scrollContainer.getLeft() + 5,
                    scrollContainer.getBottom() - 1,
                    0);
            scrollContainer.dispatchTouchEvent(event2);
        }
    }

    void requestClassList() {
        // Without the school record there is no school id to send, so only a toast is shown and no
        // request is made.
        if (drivingInfo == null) {
            ToastUtils.showToast("班级数据不存在");

        } else {
            RequestParams params = new RequestParams(AppConstants.BASE_URL + "/Api/SchoolIntro/getSchoolClass");
            params.addBodyParameter("sch_id", drivingInfo.getResData().getSch_id());
            // The class list reply is handled by DrivingDetailsLoadCallback.
            x.http().get(params, new DrivingDetailsLoadCallback(this));
        }
    }

    void showPopupWindow() {
        WindowManager wm = getWindowManager();
        ObjectAnimator animator = ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1.0f);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());

        // The first call builds the popup, which needs schoolClasses. Later calls show the same
        // instance again.
        PopupWindow res = getPopupWindow();
        res.showAtLocation((View) findViewById(R.id.root), Gravity.CENTER, 0, 0);
        // The listener is attached before start, so it sees the animation from its beginning.
        animator.addListener(new DrivingDetailsAnimListener(this));
        animator.start();


    }

    void requestComments() {
        // The path asks for page 1 with up to 50 comments. Later pages are never requested here.
        RequestParams commsParams = new RequestParams(AppConstants.BASE_URL + "/Api/SchoolIntro/getSchoolComm/page/1/num/50");
        commsParams.addBodyParameter("sch_id", drivingInfo.getResData().getSch_id());
        x.http().get(commsParams, new DrivingDetailsCommCallback(this));
    }


    void showComments(SchoolComm schoolComm) {
        // Old rows are cleared only when new comments arrived. An empty reply leaves whatever the
        // list already holds.
        if (schoolComm.getResData().size() > 0) {
            commentList.removeAllViews();
        }
        for (int i = 0; i < schoolComm.getResData().size(); i++) {
            SchoolComm.ResDataEntity entity = schoolComm.getResData().get(i);
            View commentItem = LayoutInflater.from(commentList.getContext()).inflate(R.layout.layout_xueyuanpingjia_item, null, false);
            SimpleDraweeView sdv = (SimpleDraweeView) commentItem.findViewById(R.id.item_driving_iv);
            TextView tv_user = (TextView) commentItem.findViewById(R.id.user_name);
            TextView tv_time = (TextView) commentItem.findViewById(R.id.tv_pl_time);
            RatingBar bar = (RatingBar) commentItem.findViewById(R.id.app_ratingbar);
            TextView tv_details = (TextView) commentItem.findViewById(R.id.leave_message);
            sdv.setImageURI(Uri.parse(entity.getStu_photo()));
            tv_user.setText(entity.getStu_name());
            // Names longer than five characters are cut to their first five, so "ABCDEFG" is shown
            // as "ABCDE".
            if (entity.getStu_name().length() > 5) {
                tv_user.setText(entity.getStu_name().substring(0, 5));
            }
            // The star value is parsed as a whole number, so the bar shows whole stars. A
            // non-numeric value throws.
            bar.setRating(Integer.parseInt(entity.getCom_star()));
            // Turns the comment time into relative text, passing an empty string as the second
            // argument.
            tv_time.setText(CommonUtils.formatRelativeTime(entity.getTime(), ""));
            tv_details.setText(entity.getCom_text());

            commentList.addView(commentItem);
        }
    }

    PopupWindow getPopupWindow() {
        // Built only once. Name, enrolment count and distance are filled in at that point and not
        // refreshed later. Only popupMoney is kept current, by refreshClassInfo.
        if (this.popupWindow != null) {
            return popupWindow;
        } else {
            View contentView = LayoutInflater.from(this).inflate(R.layout.driving_details_pop, null);

            TextView popName = (TextView) contentView.findViewById(R.id.item_driving_name);
            popupMoney = (TextView) contentView.findViewById(R.id.tv_money);
            TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
            TextView popRs = (TextView) contentView.findViewById(R.id.pop_rs);
            TextView jl = (TextView) contentView.findViewById(R.id.pop_jl);
            popName.setText(drivingInfo.getResData().getSch_name());
            popRs.setText("报名人数" + drivingInfo.getResData().getBaomin_sum());
            jl.setText("距离我" + drivingInfo.getResData().getJuli() + "km");

            tvConfirm.setOnClickListener(new DrivingDetailsClickListener2(this));


            List<String> names = new ArrayList<>();
            names.clear();

            classTypeGrid = (GridView) contentView.findViewById(R.id.jzlx_gridview);
            for (int i = 0; i < schoolClasses.getResData().size(); i++) {
                names.add(schoolClasses.getResData().get(i).getDriv_name());
            }


            // Each adapter is an inner class of its own new RadioButtonAdapters instance, and the
            // first one is fed the school's class list.
            drivNameAdapter = new RadioButtonAdapters(this).new SchoolItemAdapter(schoolClasses.getResData());
            classTypeGrid.setAdapter(drivNameAdapter);
            classTypeGrid.setOnItemClickListener(itemClickListener);


            classGrid = (GridView) contentView.findViewById(R.id.bj_gridview);
            classAdapter = new RadioButtonAdapters(this).new TypeItemAdapter();
            classGrid.setAdapter(classAdapter);
            classGrid.setOnItemClickListener(itemClickListener);

            carGrid = (GridView) contentView.findViewById(R.id.cx_gridview);
            carAdapter = new RadioButtonAdapters(this).new ClassItemAdapter();
            carGrid.setAdapter(carAdapter);
            carGrid.setOnItemClickListener(itemClickListener);


            // Touches on the popup content go to PopupSwipeListener.
            contentView.setOnTouchListener(new PopupSwipeListener(this));

            SimpleDraweeView popIcon = (SimpleDraweeView) contentView.findViewById(R.id.ddpop_sdv);
            // The popup icon comes from the list summary's photo, not from the server record.
            popIcon.setImageURI(Uri.parse(drivingItem.getSch_photo()));
            // -1, -1 stretches the popup to fill the screen in both directions, and true makes it
            // focusable.
            this.popupWindow = new PopupWindow(contentView, -1, -1, true);
            // A transparent background, with outside touches turned off on the next line.
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setFocusable(true);
            this.popupWindow.setAnimationStyle(R.style.AnimationFade);
            // On dismissal, PopupFadeListener is notified.
            this.popupWindow.setOnDismissListener(new PopupFadeListener(this));


            return popupWindow;
        }


    }

    /**
     * Repaints the class details from the static classInfo. It runs from bindData and again
     * whenever the selected class changes.
     */
    void refreshClassInfo() {
        // The popup price is updated only if the popup has already been built.
        if (popupMoney != null) {
            popupMoney.setText("￥" + classInfo.getCla_huo_price());
        }

        className.setText(classInfo.getCla_name());
        costText.setText("￥" + classInfo.getCla_huo_price());
        oldCostText.setText("￥" + classInfo.getCla_fa_price());
        drivName.setText(classInfo.getDriv_name());
        claName.setText(classInfo.getCla_name());
        claCar.setText(classInfo.getCla_car());

        // cla_te is decoded twice: the first pass turns escaped text such as "&lt;b&gt;" into the
        // literal markup "<b>", and the second pass renders that markup as styled text.
        claTe.setText(Html.fromHtml(Html.fromHtml(classInfo.getCla_te()).toString()));
        // Only logged-in users get an order or collection check for the current class.
        if (GlobalData.newInstance().isLogin()) {
            requestClassOrder();
        }
    }

    private void requestClassOrder() {
        RequestParams params = new RequestParams(AppConstants.BASE_URL + "/Api/SchoolIntro/getSchoolClaOrd");
        params.addBodyParameter("sch_id", drivingInfo.getResData().getSch_id());
        params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
        params.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
        params.addBodyParameter("phone_code", GlobalData.getUUID());
        params.addBodyParameter("cla_id", classInfo.getClassid());
        // Asks for this user's order for the school and class. The reply goes to
        // CollectionStatusHandler.
        x.http().get(params, new CollectionStatusHandler(this));
    }

    void showFullscreenPhotos(View view) {
        // The tag must be the SchoolAreaEntity set in setupMap. Any other tag type throws
        // ClassCastException, and a missing tag leads to the toast below.
        DrivingInfo.ResDataEntity.SchoolAreaEntity areaEntity = (DrivingInfo.ResDataEntity.SchoolAreaEntity) view.getTag();
        if (areaEntity != null) {
            View viewP = LayoutInflater.from(this).inflate(R.layout.fullscreen_pop, null);

            ViewPager mViewPager = (ViewPager) viewP.findViewById(R.id.pic_viewpager);
            TextView nameText = (TextView) viewP.findViewById(R.id.tv_cdjj);
            nameText.setText(areaEntity.getName());

            PopupWindow fullscreenPop = new PopupWindow(viewP, -1, -1, true);
            // Tapping any photo dismisses this popup through PopupDismissClickListener.
            MyAdapter photoAdapter = new MyAdapter(new PopupDismissClickListener(this, fullscreenPop));
            mViewPager.setAdapter(photoAdapter);
            fullscreenPop.setBackgroundDrawable(new ColorDrawable(0));
            fullscreenPop.setOutsideTouchable(true);
            fullscreenPop.setFocusable(true);
            fullscreenPop.setAnimationStyle(R.style.AnimationFade);

            // Photos are loaded only when the area has some. Otherwise the pager stays empty but
            // the popup still opens.
            if (areaEntity.getArea_photo() != null && areaEntity.getArea_photo().size() > 0) {
                photoAdapter.setImageUrls(areaEntity.getArea_photo());
            }

            // ClearFlagDismissListener handles dismissal of this popup, which shows the window
            // fullscreen while open.
            fullscreenPop.setOnDismissListener(new ClearFlagDismissListener(this));
            fullscreenPop.showAtLocation((View) findViewById(R.id.root), Gravity.CENTER, 0, 0);

            // Switches the window to fullscreen after the popup is shown.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ToastUtils.showToast("没有照片");
        }
    }


    /**
     * Pager adapter for the fullscreen area photos. Each page is a single ImageView that loads its
     * URL with xUtils and shares one click listener.
     */
    public class MyAdapter extends PagerAdapter {

        /**
         * Starts empty, so the pager shows no pages until setImageUrls is called.
         */
        private List<String> imageUrls = new ArrayList<>();

        private View.OnClickListener clickListener;

        /**
         * Fits each image inside the page, with a loading placeholder and a failure icon.
         */
        private ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.mipmap.loading)
                .setFailureDrawableId(R.mipmap.icon_empty).build();

        public MyAdapter(View.OnClickListener clickListener) {
            super();
            this.clickListener = clickListener;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are keyed by their own view, matching what instantiateItem returns.
            return view == o;
        }

        /**
         * Removes the page view that instantiateItem added for this position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }


        @Override
        public Object instantiateItem(View container, int position) {
            FrameLayout.LayoutParams pas = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ImageView iv = new ImageView(DrivingDetailsActivity.this.getBaseContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setLayoutParams(pas);
            iv.setOnClickListener(clickListener);
            x.image().bind(iv, imageUrls.get(position), imageOptions);
            ((ViewPager) container).addView(iv);
            return iv;
        }

        public void setImageUrls(List<String> imageUrls) {
            // Keeps the given list reference rather than a copy, then tells the pager the page
            // count may have changed.
            this.imageUrls = imageUrls;
            notifyDataSetChanged();
        }
    }
}
