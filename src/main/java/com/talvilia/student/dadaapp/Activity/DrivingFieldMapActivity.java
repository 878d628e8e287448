/*
 * Shows the training areas of one driving school on a Baidu map. onCreate takes the school from
 * the "area" extra, titles the screen with its name and calls setupMap. setupMap places one marker
 * per area, opens an info window for the first area and centres the camera there. Tapping the info
 * window's photo opens a full-screen popup whose ViewPager pages through that area's photos via
 * MyAdapter. The MapView's resume, pause and destroy calls are forwarded from the matching
 * activity callbacks so the map follows the activity's lifecycle.
 */
package com.talvilia.student.dadaapp.Activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.talvilia.student.dadaapp.Gson.DrivingInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.CommonUtils;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_driving_field_map)
public class DrivingFieldMapActivity extends ToolbarActivity implements View.OnClickListener {
    @ViewInject(R.id.mTexturemap)
    MapView mapView;

    private DrivingInfo.ResDataEntity areaInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // areaInfo is set before super.onCreate and is read by showTitle and setupMap; a missing
        // "area" extra leaves it null and those calls fail.
        areaInfo = getIntent().getParcelableExtra("area");
        super.onCreate(savedInstanceState);
        showTitle();
        setupMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused and destroyed before the activity's own pause and destroy run, the
        // reverse of resume, where it follows super.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    private void showTitle() {
        setTitle(areaInfo.getSch_name());
    }

    private void setupMap() {
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);

        // The map view's second child is hidden when it is an ImageView; INVISIBLE keeps its space
        // in the layout.
        View child = mapView.getChildAt(1);
        if (child != null && child instanceof ImageView) {
            child.setVisibility(View.INVISIBLE);
        }

        // Every marker gets the same label, the first two characters of the school name, so "示例驾校"
        // gives "示例". A name shorter than two characters makes substring throw.
        for (int i = 0; i < areaInfo.getSchool_area().size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.mapbutton, null);
            String addres = areaInfo.getSch_name();
            TextView markText = (TextView) v.findViewById(R.id.mark_addrs);
            markText.setText(addres.substring(0, 2));
            CommonUtils.addSchoolAreaMarker(areaInfo.getSchool_area().get(i), v, mapView.getMap());
        }

        // The info window and the starting camera use only the first area, so getSchool_area()
        // must be non-empty. The tag carries that area entity to showAreaPhotos. The click listener
        // is attached only when the area has at least one photo.
        View v = LayoutInflater.from(this).inflate(R.layout.marker_pop_layout, null);
        SimpleDraweeView imageView = (SimpleDraweeView) v.findViewById(R.id.item_driving_iv);
        imageView.setTag(areaInfo.getSchool_area().get(0));
        if (areaInfo.getSchool_area().get(0).getArea_photo() != null && areaInfo.getSchool_area().get(0).getArea_photo().size() > 0) {
            imageView.setImageURI(Uri.parse(areaInfo.getSchool_area().get(0).getArea_photo().get(0)));
            imageView.setOnClickListener(this);
        }

        // Y is used as latitude and X as longitude. Both are strings parsed with Float.parseFloat,
        // so a non-numeric value throws NumberFormatException. The info window is placed at this
        // point with a y offset of -125.
        LatLng point = new LatLng(Float.parseFloat(areaInfo.getSchool_area().get(0).getY()), Float.parseFloat(areaInfo.getSchool_area().get(0).getX()));
        TextView tv = (TextView) v.findViewById(R.id.driving__name);
        tv.setText(areaInfo.getSchool_area().get(0).getName());
        InfoWindow infoWindow = new InfoWindow(v, point, -125);
        mapView.getMap().showInfoWindow(infoWindow);
        // Marker taps go to DrivingFieldMarkerClickListener, which is given this activity.
        mapView.getMap().setOnMarkerClickListener(new DrivingFieldMarkerClickListener(this));
        LatLng point_Msc = new LatLng(Float.parseFloat(areaInfo.getSchool_area().get(0).getY()), Float.parseFloat(areaInfo.getSchool_area().get(0).getX()));
        // Centres the camera on the first area at zoom level 11.
        MapStatusUpdate update_msc = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point_Msc).zoom(11f).build());
        mapView.getMap().setMapStatus(update_msc);

        // Geocodes the "address" extra, which is used as both the city and the address; the result
        // goes to DrivingFieldGeoCodeListener.
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.geocode(new GeoCodeOption().city(getIntent().getStringExtra("address")).address(getIntent().getStringExtra("address")));
        geoCoder.setOnGetGeoCodeResultListener(new DrivingFieldGeoCodeListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // Only the info window photo has this id, and it gets the click listener only when its
            // area has photos.
            case R.id.item_driving_iv:
                showAreaPhotos(v);
                break;
        }
    }

    private void showAreaPhotos(View v) {
        // The tag is the first area's entity, set in setupMap; a view without a tag shows a
        // no-photo toast instead of the popup.
        DrivingInfo.ResDataEntity.SchoolAreaEntity data = (DrivingInfo.ResDataEntity.SchoolAreaEntity) v.getTag();
        if (data != null) {
            View pop = LayoutInflater.from(this).inflate(R.layout.fullscreen_pop, null);
            ViewPager vp = (ViewPager) pop.findViewById(R.id.pic_viewpager);
            TextView name = (TextView) pop.findViewById(R.id.tv_cdjj);
            name.setText(data.getName());
            // The popup fills the screen, is focusable and has a transparent background. Every
            // page image gets DrivingFieldPopupCloseListener, which holds this popup. The pager
            // stays empty unless the area has at least one photo.
            PopupWindow photoSPop = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            MyAdapter myAdapter = new MyAdapter(new DrivingFieldPopupCloseListener(this,photoSPop));
            vp.setAdapter(myAdapter);
            photoSPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            photoSPop.setOutsideTouchable(true);
            photoSPop.setFocusable(true);
            photoSPop.setAnimationStyle(R.style.AnimationFade);
            if (data.getArea_photo() != null && data.getArea_photo().size() > 0) {
                myAdapter.setPhotos(data.getArea_photo());
            }
            photoSPop.setOnDismissListener(new DrivingFieldDismissListener(this));
            // The popup is anchored at the centre of the root view, then the window is made full
            // screen. DrivingFieldDismissListener, given this activity, runs when the popup
            // closes.
            photoSPop.showAtLocation((View) findViewById(R.id.root), Gravity.CENTER, 0, 0);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ToastUtils.showToast("没有照片");
        }
    }


    /**
     * Pages through the photo URLs of one area, with one ImageView per URL.
     */
    public class MyAdapter extends PagerAdapter {
        /**
         * Starts empty, so getCount is 0 until setPhotos is called.
         */
        private List<String> photoUrls = new ArrayList<>();
        private org.xutils.image.ImageOptions displayOptions = new org.xutils.image.ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.mipmap.loading)
                .setFailureDrawableId(R.mipmap.icon_empty)
                .build();

        private View.OnClickListener clickListener;

        public MyAdapter(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match test.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * 返回的对象即加入 ViewPager 的页面，由 destroyItem 移除。
         */
        @Override
        public Object instantiateItem(View container, int position) {

            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            // Each page is a new ImageView that fills the pager and is fitted to its centre.
            // xUtils loads the URL into it, showing the loading image meanwhile and the empty icon
            // on failure. The shared click listener goes on every page.
            ImageView v = new ImageView(getBaseContext());
            v.setScaleType(ImageView.ScaleType.FIT_CENTER);
            v.setLayoutParams(imageParams);
            v.setOnClickListener(clickListener);
           org.xutils.x.image().bind(v,photoUrls.get(position),displayOptions);
            ((ViewPager) container).addView(v);
            return v;
        }

        public void setPhotos(List<String> urls) {
            // Keeps the caller's list itself rather than a copy, and tells the pager that the
            // count changed.
            photoUrls = urls;
            notifyDataSetChanged();
        }
    }
}
