/*
 * Handles the area-list response for HomeFragment. Each area_name and area_id pair from resData
 * goes into the fragment's cityAreas. Location lookup starts only if no location is known yet. A
 * resCode other than 1 shows resMsg, and an error stops the fragment's pull-to-refresh.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeAreaCallback extends HttpCallback {
    final HomeFragment fragment;

    HomeAreaCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBodyReceived(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("resCode") == 1) {
                JSONArray jsonArray = json.getJSONArray("resData");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // A JSONException partway through stops the loop, but the pairs already put
                    // stay in cityAreas.
                    fragment.cityAreas.put(object.getString("area_name"), object.getString("area_id"));
                }

                if (MainActivity.location == null) {
                    GlobalData.newInstance().startLocation();
                }
            } else {
                ToastUtils.showToast(json.getString("resMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // The success path in this class does not stop refreshing; only an error does.
        fragment.refreshRecycler.stopRefreshing();
    }
}
