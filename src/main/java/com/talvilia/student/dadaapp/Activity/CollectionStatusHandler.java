/*
 * Parses the reply to a collect status query and sets the details activity's collect button from
 * it. A non-empty order number means the school is already collected, so the button reads 已收藏 and
 * is disabled. An empty one re-enables the button as 收藏, so unlike the collect reply handler this
 * one can switch the button back on.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.logging.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

class CollectionStatusHandler extends HttpCallback {
    final DrivingDetailsActivity activity;

    CollectionStatusHandler(DrivingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String body) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(body);
            if (jsonObject.getInt("resCode") == 1) {
                activity.orderNumber = jsonObject.getJSONObject("resData").getString("ord_number");
                if (!activity.orderNumber.equals("")) {
                    activity.collectButton.setText("已收藏");
                    activity.collectButton.setEnabled(false);
                } else {
                    activity.collectButton.setText("收藏");
                    activity.collectButton.setEnabled(true);
                }
            } else {
                // A non-success code only logs the server message, and the button keeps whatever
                // state it had.
                AppLog.e(jsonObject.getString("resMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
