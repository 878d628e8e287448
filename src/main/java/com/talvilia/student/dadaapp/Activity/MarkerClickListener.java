/*
 * Shows an info window above a tapped training ground marker on the Baidu map. The area is read
 * from the marker's extra bundle, and a popup layout is filled with its name and first photo. The
 * window is then placed at the marker's position.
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

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final DrivingDetailsActivity activity;

    MarkerClickListener(DrivingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng position = marker.getPosition();
        // Markers need a parcelable area under the key driving; without one, area is null and the
        // calls below throw.
        DrivingInfo.ResDataEntity.SchoolAreaEntity area = marker.getExtraInfo().getParcelable("driving");
        View markerview = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.marker_pop_layout, null);
        TextView name = (TextView) markerview.findViewById(R.id.driving__name);
        SimpleDraweeView view = (SimpleDraweeView) markerview.findViewById(R.id.item_driving_iv);
        // The photo is loaded and made clickable only when the area has at least one photo.
        if (area.getArea_photo() != null && area.getArea_photo().size() > 0) {
            view.setImageURI(Uri.parse(area.getArea_photo().get(0)));
            view.setOnClickListener(activity.newClickListener());
        }
        name.setText(area.getName());
        // The image view is tagged with the area even when there is no photo.
        view.setTag(area);
        LatLng latLng = new LatLng(position.latitude, position.longitude);
        // The -125 is the window's vertical offset from the marker position.
        InfoWindow infoWindow = new InfoWindow(markerview, latLng, -125);
        activity.mapView.getMap().showInfoWindow(infoWindow);
        // Returning false reports the click as not consumed.
        return false;
    }
}
