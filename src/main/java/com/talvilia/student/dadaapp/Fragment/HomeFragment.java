/*
 * Builds the home screen: a header with an auto-scrolling banner and four shortcut buttons sits
 * above a refreshable list of driving schools, and the toolbar opens a city picker popup and an
 * add-menu popup. onViewCreated wires the header, the list and the toolbar, then sends the banner
 * request and, when online, the open-city request; each response goes to a callback object that
 * holds this fragment. cityAreas maps city names to area ids and links the city label, the popup
 * grid and the school and loan requests. The static MainActivity.location and
 * MainActivity.cityName carry the current position between broadcasts and refreshes.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.talvilia.student.dadaapp.Activity.ConfirmPaymentActivity;
import com.talvilia.student.dadaapp.Activity.DaDaLoanActivity;
import com.talvilia.student.dadaapp.Activity.ExamActivity;
import com.talvilia.student.dadaapp.Activity.JKBActivity;
import com.talvilia.student.dadaapp.Activity.LoginActivity;
import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.Activity.MessageList;
import com.talvilia.student.dadaapp.Activity.MipcaActivityCapture;
import com.talvilia.student.dadaapp.Activity.SelectDrivingActivity;
import com.talvilia.student.dadaapp.Activity.WebViewActivity;
import com.talvilia.student.dadaapp.Adapter.DrivingListAdapter;
import com.talvilia.student.dadaapp.Adapter.ImagePagerAdapter;
import com.talvilia.student.dadaapp.Adapter.TextListAdapter;
import com.talvilia.student.dadaapp.Gson.BannerInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.CommonUtils;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.NetworkUtils;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.AutoScrollViewPager;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener,View.OnClickListener,PullRefreshRecyclerView.RefreshLoadMoreListener{


    /**
     * Bound by xUtils from the ContentView layout instead of findViewById; initRecycler and the
     * offline branches of initViews and loadSchools all use it, so it must be bound before
     * onViewCreated runs.
     */
    @org.xutils.view.annotation.ViewInject(R.id.prrv)
    RefreshScrollRecyclerView refreshRecycler;
    DrivingListAdapter adapter;



    private ImageView menuImage;
    private TextView titleText;
    TextView cityText;
    /**
     * drawerLayout and actionBar serve only as popup anchors: the add menu is placed in
     * drawerLayout and offset by actionBar's height, and the city grid drops down under actionBar.
     */
    private View actionBar ,drawerLayout;

    private View headerView;
    private AutoScrollViewPager bannerPager;
    private LinearLayout indexLayout;

    /**
     * Photo URLs of the banners now shown; its size is the modulus that maps pager positions to
     * dots in onPageSelected, and a non-empty list tells showBanners that auto-scroll was already
     * started.
     */
    private List<String> bannerUrls;

    PopupWindow cityPopup;
    private PopupWindow addPopup;
    /**
     * Keyed by city name with area id values; LinkedHashMap keeps insertion order, which becomes
     * the order of the popup grid. onClick and onRefresh treat an empty map as no city data, and a
     * label that is not a key means no areaid is sent.
     */
    public Map<String,String> cityAreas=new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initHeader must run before initRecycler, because addHeaderView takes headerView, which
        // stays null until initHeader inflates it.
        initHeader();
        initRecycler();

        initViews(view);

        // Banners are requested on every view creation, but schools are not: loadSchools is called
        // only from onRefresh.
        loadBanners();


    }




    private void initViews(View view){
        drawerLayout = view.findViewById(R.id.drawer_layout_Main);

        actionBar=view.findViewById(R.id.actionBar);
        cityText= (TextView) view.findViewById(R.id.toolbar_left_tv);
        menuImage= (ImageView) view.findViewById(R.id.actionbar_Menu);
        titleText= (TextView) view.findViewById(R.id.myactionbar_Title);

        titleText.setText("首页");


        Drawable drawable = getResources().getDrawable(R.mipmap.xialajiantou);
        // setCompoundDrawables draws nothing without bounds, so the arrow is sized to its
        // intrinsic minimum before it is placed to the right of the city label.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        cityText.setCompoundDrawables(null, null, drawable, null);
        // Placeholder until a login or Location broadcast writes the city name into the label.
        cityText.setText("定位...");
        cityText.setVisibility(View.VISIBLE);


        menuImage.setImageResource(R.mipmap.jiahao);
        menuImage.setPadding(15,15,15,15);
        menuImage.setVisibility(View.VISIBLE);


        // Both toolbar views share onClick with the header buttons and the popup items, and
        // onClick dispatches them by view id.
        cityText.setOnClickListener(this);
        menuImage.setOnClickListener(this);



        // When offline, the open-city list is not requested here. cityAreas stays empty until
        // onRefresh or a Location broadcast calls loadOpenCities.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            com.logging.util.AppLog.e("没有网络");
            // -2 shows the list's no-network state
            refreshRecycler.setState(-2);
        }else {
            loadOpenCities();
        }

    }

    private void initHeader(){
        bannerUrls=new ArrayList<>();

        // Inflated with no parent because the recycler attaches it as a header; all four buttons
        // route to onClick.
        headerView=LayoutInflater.from(getActivity()).inflate(R.layout.main_header_layout, null, false);
        headerView.findViewById(R.id.button_1).setOnClickListener(this);
        headerView.findViewById(R.id.button_2).setOnClickListener(this);
        headerView.findViewById(R.id.button_3).setOnClickListener(this);
        headerView.findViewById(R.id.button_4).setOnClickListener(this);

        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.view_pager);
        indexLayout = (LinearLayout) headerView.findViewById(R.id.index_layout);
    }

    private void initRecycler(){
        adapter=new DrivingListAdapter();
        refreshRecycler.setRefreshLoadMoreListener(this);
        refreshRecycler.setAdapter(adapter);
        refreshRecycler.addHeaderView(headerView);
        adapter.setOnItemClickListener(new HomeDrivingItemClickListener(this));

    }

    /**
     * When offline this only toasts and returns. The banner keeps its previous content until the
     * next onRefresh call.
     */
    private void loadBanners(){

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            com.logging.util.AppLog.e("没有网络");
            ToastUtils.showToast("没有网络");
            return;
        }

        // The request runs asynchronously, and HomeBannerCallback receives this fragment, so the
        // result is handled after this method returns.
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppConstants.BASE_URL + "/Api/Banner/getBanner");
        org.xutils.x.http().get(params,new HomeBannerCallback(this));
    }



    /**
     * Requests the school list for an optional position and area: the device UUID is always sent
     * as phone_code, lon/lat only with a non-null location, and areaid only when it is non-null
     * and non-empty. With location null and areaid null, only phone_code goes out.
     */
    private void loadSchools( BDLocation location,   String areaid){

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            com.logging.util.AppLog.e("没有网络");
            // When offline, the list switches to its no-network state and a toast is shown; no
            // loading indicator appears.
            refreshRecycler.setState(-2);
            ToastUtils.showToast("没有网络");
            return;
        }

        showLoading();

        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppConstants.BASE_URL + "/Api/School/getSchoolList");
        params.addBodyParameter("phone_code", GlobalData.getUUID());

        if (location!=null) {
            // The coordinates become strings by concatenation with an empty string.
            params.addBodyParameter("lon",""+location.getLongitude());
            params.addBodyParameter("lat",""+location.getLatitude());
        }
        if (areaid!=null&&!areaid.isEmpty()){
            params.addBodyParameter("areaid",areaid);
        }

        CommonUtils.logRequest(params);

        org.xutils.x.http().get(params,new HomeDrivingCallback(this));
    }


    /**
     * Single dispatch point for the header buttons, the toolbar views and the add-menu items, all
     * of which register this fragment; Intent i is reused across the cases.
     */
    @Override
    public void onClick(View v) {
        Intent i=null;
        switch (v.getId()){
            case R.id.button_1:
                i=new Intent(getActivity(),ExamActivity.class);
                startActivity(i);

                break;
            case R.id.button_2:

                // A user who is not logged in goes to LoginActivity. The areaid extra is added
                // only when the current city label is a key in cityAreas; otherwise
                // SelectDrivingActivity starts without one.
                if (GlobalData.newInstance().getUserInfo()!=null) {
                    i = new Intent(getActivity(), SelectDrivingActivity.class);
                    if (cityAreas.get(cityText.getText().toString())!=null){
                        i.putExtra("areaid",cityAreas.get(cityText.getText().toString()));
                    }

                    // The static flag in ConfirmPaymentActivity is reset each time this flow
                    // starts.
                    ConfirmPaymentActivity.installmentSelected=false;

                    startActivity(i);
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.button_3:
                // With no city data the loan screen never opens. With data but a label that is not
                // a key, such as the placeholder, the city popup opens so a city can be picked.
                if (cityAreas.size()==0){
                    ToastUtils.showToast("没有城市信息");
                   break;
                }
                if (cityAreas.get(cityText.getText().toString())!=null){
                    i=new Intent(getActivity(),DaDaLoanActivity.class);
                    i.putExtra("areaid", cityAreas.get(cityText.getText().toString()));
                    startActivity(i);
                }else{
                    showCityPopup();
                    ToastUtils.showToast("请选择一个城市");
                }
                break;
            case R.id.button_4:
                // Both checks must pass to open JKBActivity; otherwise the explanation page is
                // loaded from BASE_URL in WebViewActivity.
                if (GlobalData.newInstance().isLogin()&&GlobalData.newInstance().isBM()) {
                    i = new Intent(getActivity(), JKBActivity.class);
                    startActivity(i);
                }else {
                    i = new Intent(getActivity(), WebViewActivity.class);
                    i.putExtra("title", "驾考宝说明");
                    i.putExtra("url", AppConstants.BASE_URL + "/html/jkb/index.html");
                    startActivity(i);
                }
                break;

            case R.id.toolbar_left_tv:
                showCityPopup();
                break;

            case R.id.actionbar_Menu:
                // Placed at the top right, 50 px in from the right edge, and pushed down by the
                // action bar height plus the status bar height so the menu sits just under the
                // toolbar.
                getAddPopup().showAtLocation(drawerLayout, Gravity.TOP|Gravity.RIGHT,50,actionBar.getHeight()+ CommonUtils.getStatusBarHeight());
                break;

            case R.id.add_pop_msg:
                i = new Intent(getActivity(), MessageList.class);
                startActivity(i);
                // addPopup is non-null here because these items exist only inside it.
                addPopup.dismiss();
                break;

            case  R.id.add_pop_scanning:
                Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                // Uses request code 0; the result reaches onActivityResult, which only logs it.
                startActivityForResult(intent, 0);
                addPopup.dismiss();
                break;
        }
    }

    /**
     * Rebuilds the banner from a fresh list: it stops any running auto-scroll, replaces the URLs
     * and the dots, then installs a new infinite adapter and restarts scrolling. Each entry adds
     * one URL and one dot, so there are as many dots as banners.
     */
    void showBanners( List<BannerInfo.ResDataEntity> list){

        if (bannerUrls.size()>0){
            bannerPager.stopAutoScroll();
        }
        bannerUrls.clear();
        indexLayout.removeAllViews();

        for (int i = 0; i <list.size() ; i++) {
            bannerUrls.add(list.get(i).getBan_photo());
            View dot = new View(getActivity());
            // The dots are 6 dp squares; the margins of 8 and 4 are raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(org.xutils.common.util.DensityUtil.dip2px(6.0F), org.xutils.common.util.DensityUtil.dip2px(6.0F));
            layoutParams.setMargins(8, 0, 4, 0);
            dot.setBackgroundResource(R.drawable.yuandianhui);
            dot.setLayoutParams(layoutParams);
            indexLayout.addView(dot);
        }

        bannerPager.setAdapter(new ImagePagerAdapter(getActivity(), bannerUrls).setInfinite(true));
        // Advances every 2000 ms.
        bannerPager.setInterval(2000);
        bannerPager.startAutoScroll();
        bannerPager.setCycle(true);
        // Starts at page 100 of the infinite adapter so that pages exist on both sides; with 3
        // banners this page maps to dot 100 % 3 = 1.
        bannerPager.setCurrentItem(100);
        bannerPager.setOnPageChangeListener(this);

        bannerPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_NONE);
        bannerPager.setAutoScrollDurationFactor(5);


    }

    /**
     * Pulling to refresh reloads the banners and then the schools. The open-city request is
     * asynchronous, so the second size check right after loadOpenCities normally still sees an
     * empty map, and schools then load only on a later refresh.
     */
    @Override
    public void onRefresh() {

        loadBanners();


        if (cityAreas.size()==0){
            loadOpenCities();
        }
        if (cityAreas.size()!=0){
            // The area id is looked up by MainActivity.cityName; a null or unknown name gives
            // null, and loadSchools then sends no areaid.
            loadSchools(MainActivity.location,cityAreas.get(MainActivity.cityName));
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more only logs; no further page is requested.
        com.logging.util.AppLog.e("loadmore");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check is needed because the pager exists only after initHeader has run in
        // onViewCreated.
        if (bannerPager!=null) {
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the scrolling that onPause stopped.
        if (bannerPager!=null) {
            bannerPager.startAutoScroll();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resets every dot to yuandianhui, then gives yuandian to the dot for this position:
        // position 101 with 3 banners marks dot 2. bannerUrls must be non-empty for the modulus.
        for (int i=0;i<indexLayout.getChildCount();i++)
            indexLayout.getChildAt(i).setBackgroundResource(R.drawable.yuandianhui);
        indexLayout.getChildAt(position%bannerUrls.size()).setBackgroundResource(R.drawable.yuandian);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }



    /**
     * Swaps the label's arrow to the sysljt drawable while the popup is open; the popup's dismiss
     * listener receives this fragment.
     */
    private void showCityPopup(){

        Drawable drawable = getResources().getDrawable(R.mipmap.sysljt);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        cityText.setCompoundDrawables(null, null, drawable, null);



        getCityPopup().showAsDropDown(actionBar);

    }

    /**
     * Created once on first use and reused after that. Outside touch is enabled, so a tap outside
     * closes it, and its two items report to onClick.
     */
    private PopupWindow getAddPopup(){
        if (addPopup!=null){

            return addPopup;
        }

        View view= LayoutInflater.from(getActivity()).inflate(R.layout.add_pop,null);

        addPopup=new PopupWindow(view,  ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT,true);


        addPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        addPopup.setOutsideTouchable(true);
        addPopup.setFocusable(true);



        view.findViewById(R.id.add_pop_msg).setOnClickListener(this);
        view.findViewById(R.id.add_pop_scanning).setOnClickListener(this);

        return  addPopup;


    }

    /**
     * Built once and cached. The grid's names are copied from the keys of cityAreas at build time,
     * so cities added to cityAreas later do not appear in the cached popup. The popup fills the
     * screen, and a tap on its root view goes to HomeCloseClickListener.
     */
    private PopupWindow getCityPopup(){
        if (cityPopup!=null){

            return cityPopup;
        }

        View view= LayoutInflater.from(getActivity()).inflate(R.layout.city_pop,null);

        cityPopup=new PopupWindow(view,  ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT,true);

        view.setOnClickListener(new HomeCloseClickListener(this));
        cityPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cityPopup.setOutsideTouchable(true);
        cityPopup.setFocusable(true);

        GridView gridView= (GridView) view.findViewById(R.id.pop_gridview);
        gridView.setAdapter(new TextListAdapter(getActivity(),cityAreas.keySet().toArray(new String[0])));
        gridView.setOnItemClickListener(new HomeCityItemClickListener(this));
        cityPopup.setOnDismissListener(new HomeArrowDismissListener(this));


        return  cityPopup;


    }

    /**
     * Makes no network check itself; HomeAreaCallback receives the response together with this
     * fragment.
     */
    private void loadOpenCities() {

        org.xutils.http.RequestParams params=new org.xutils.http.RequestParams(AppConstants.BASE_URL + "/Api/Area/getOpenCity");
        org.xutils.x.http().get(params,new HomeAreaCallback(this));



    }



   /**
    * Only logs the codes, including those from the scan started with request code 0.
    */
   @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
               super.onActivityResult(requestCode, resultCode, data);
        com.logging.util.AppLog.e(Integer.valueOf(requestCode));
        com.logging.util.AppLog.e(Integer.valueOf(resultCode));

    }




    /**
     * Handles two broadcast actions. After login, a known fix is reused to set the city label and
     * the popup's current-city line; with no fix, locating is started instead.
     */
    @Override
    protected void onBroadcastReceived(Intent intent) {
        super.onBroadcastReceived(intent);
        if (intent.getAction().equals("com.talvilia.student.dadaapp.loginSucces")){
            if (MainActivity.location==null){
                GlobalData.newInstance().startLocation();
            } else {
                MainActivity.cityName=MainActivity.location.getCity();
                cityText.setText(MainActivity.cityName);
                ((TextView)getCityPopup().getContentView().findViewById(R.id.current_city)).setText("当前城市 : "+cityText.getText());
                refreshRecycler.notifyDataChanged();
            }

        }
        // With no city data, the received fix is dropped and only the open-city list is requested;
        // the label and MainActivity.location stay as they were.
        if (intent.getAction().equals("com.talvilia.student.dadaapp.Location")){
            if (cityAreas.size()==0){
                loadOpenCities();
            }else {

                BDLocation bdLocation = intent.getParcelableExtra("location");
                if (bdLocation ==null)
                    return;
                // failed location types: log the last known result
                if (bdLocation.getLocType()==167) {
                    // When a last known location exists, each of these branches logs a marker and
                    // the city of the incoming result.
                    if (GlobalData.newInstance().getmLocationClient().getLastKnownLocation()!=null) {
                        com.logging.util.AppLog.e("上次定位");
                        com.logging.util.AppLog.e(bdLocation.getCity());
                    }
                }
                else if (bdLocation.getLocType()==63) {
                    if (GlobalData.newInstance().getmLocationClient().getLastKnownLocation()!=null) {
                        com.logging.util.AppLog.e("上次定位");
                        com.logging.util.AppLog.e(bdLocation.getCity());
                    }
                }
                else if (bdLocation.getLocType()==62) {
                    if (GlobalData.newInstance().getmLocationClient().getLastKnownLocation()!=null) {
                        com.logging.util.AppLog.e("上次定位");
                        com.logging.util.AppLog.e(bdLocation.getCity());
                    }
                }
                // For these three types the list is notified, but the label, the stored location
                // and the locating state are left unchanged.
                if (bdLocation.getLocType()==167||bdLocation.getLocType()==63||bdLocation.getLocType()==62) {
                    refreshRecycler.notifyDataChanged();
                    return;
                }
                // The fix is stored only when it is not one of the three types logged above.
                MainActivity.location= bdLocation;
                MainActivity. cityName = MainActivity.location.getCity();


                com.logging.util.AppLog.e(bdLocation.getProvince());
                com.logging.util.AppLog.e("当前城市 " +  MainActivity.cityName);
                // The label and the popup header show the new city; schools are not reloaded here,
                // and the list is only notified.
                cityText.setText(MainActivity.cityName);
                ((TextView)getCityPopup().getContentView().findViewById(R.id.current_city)).setText("当前城市 : "+cityText.getText());
                refreshRecycler.notifyDataChanged();
                // Locating stops after the first accepted fix.
                GlobalData.newInstance().stopLocation();
            }
        }
    }
}
