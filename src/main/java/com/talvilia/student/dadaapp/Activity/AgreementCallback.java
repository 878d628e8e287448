/*
 * Handles the reply that lists agreement pages for AboutActivity: on resCode 1 it appends four
 * page URLs to the activity's agreementUrls, each made of hosturl plus one info entry.
 */
package com.talvilia.student.dadaapp.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.talvilia.student.dadaapp.Utils.HttpCallback;

class AgreementCallback extends HttpCallback {
    final AboutActivity activity;

    AgreementCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            if (jsonObject.getInt("resCode") == 1) {
                JSONObject resData = jsonObject.getJSONObject("resData");
                JSONObject info = resData.getJSONObject("info");
                // The order is fixed: xyht, fwxy, mzsm, then gydd.
                activity.agreementUrls.add(resData.getString("hosturl") + info.getString("xyht"));
                activity.agreementUrls.add(resData.getString("hosturl") + info.getString("fwxy"));
                activity.agreementUrls.add(resData.getString("hosturl") + info.getString("mzsm"));
                activity.agreementUrls.add(resData.getString("hosturl") + info.getString("gydd"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after a JSON error too, since the catch only prints the trace, so the loading
        // indicator is always dismissed.
        activity.dismissLoading();
    }
}
