/*
 * Shows an info window above a tapped driving-field marker. The marker's extra bundle must carry a
 * SchoolAreaEntity under the key "driving". Its name and first photo fill an inflated
 * marker_pop_layout, and the entity is attached to the image as its tag.
 */
package com.talvilia.student.dadaapp.Activity;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.talvilia.student.dadaapp.Gson.DrivingInfo;
import com.talvilia.student.dadaapp.R;
import com.facebook.drawee.view.SimpleDraweeView;

class DrivingFieldMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final DrivingFieldMapActivity activity;

    DrivingFieldMarkerClickListener(DrivingFieldMapActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng latLng = marker.getPosition();
        // This throws if the marker was added without extra info, because getExtraInfo is
        // dereferenced directly.
        DrivingInfo.ResDataEntity.SchoolAreaEntity drivinginfo = marker.getExtraInfo().getParcelable("driving");

        View markerView = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.marker_pop_layout, null);

        TextView drivingName = (TextView) markerView.findViewById(R.id.driving__name);
        SimpleDraweeView drivingImage = (SimpleDraweeView) markerView.findViewById(R.id.item_driving_iv);

        // With a null or empty photo list, this method gives the image no URI and no click
        // listener.
        if (drivinginfo.getArea_photo() != null && drivinginfo.getArea_photo().size() > 0) {
            drivingImage.setImageURI(Uri.parse(drivinginfo.getArea_photo().get(0)));
            drivingImage.setOnClickListener(activity);
        }

        drivingName.setText(drivinginfo.getName());
        drivingImage.setTag(drivinginfo);

        LatLng ll = new LatLng(latLng.latitude, latLng.longitude);

        //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
        InfoWindow mInfoWindow = new InfoWindow(markerView, ll, -125);
        //显示InfoWindow
        activity.mapView.getMap().showInfoWindow(mInfoWindow);
        return false;
    }
}
