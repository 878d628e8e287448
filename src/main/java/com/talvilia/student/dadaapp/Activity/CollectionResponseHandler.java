/*
 * Handles the server reply to a collect request from the school details screen. It parses the JSON
 * body and stores the returned order number on the activity. On success it marks the collect
 * button as 已收藏 and disables it. A refusal whose message says the order already exists shows its
 * own toast, while any other refusal shows nothing.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CollectionResponseHandler extends HttpCallback {
    final DrivingDetailsActivity activity;

    CollectionResponseHandler(DrivingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String body) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(body);
            if (jsonObject.getInt("resCode") == 1) {
                activity.orderNumber = jsonObject.getJSONObject("resData").getString("ord_number");
                // An empty order number leaves the button unchanged, but the success toast below
                // still shows.
                if (!activity.orderNumber.equals("")) {
                    activity.collectButton.setText("已收藏");
                    activity.collectButton.setEnabled(false);
                }
                ToastUtils.showToast("收藏成功");
            } else {
                if (jsonObject.getString("resMsg").equals("订单已存在")) {
                    ToastUtils.showToast("已收藏,无需再次收藏!");
                }
            }
        } catch (JSONException e) {
            // A malformed body is only printed, so the activity state and button stay as they
            // were.
            e.printStackTrace();
        }
    }
}
