/*
 * Parses the loan screen's info reply. For each entry in resData.info named 侧方停车, it posts a
 * LoanTextRunnable to the UI thread to show that entry's operation text. The JSON work runs in the
 * callback, and only the view update is handed to runOnUiThread.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.logging.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoanInfoHandler extends HttpCallback {
    final DaDaLoanActivity activity;

    LoanInfoHandler(DaDaLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String body) {
        AppLog.e(body);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(body);
            if (jsonObject.getInt("resCode") == 1) {
                JSONArray jsonArray = jsonObject.getJSONObject("resData").getJSONArray("info");
                AppLog.e(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject item = jsonArray.getJSONObject(i);
                    if (item.getString("name").equals("侧方停车")) {
                        AppLog.e(item.getString("operation"));
                        // If several entries match, each posts its own runnable, and the last one
                        // to run decides the text.
                        activity.runOnUiThread(new LoanTextRunnable(this, item));
                    }
                }
            }
        } catch (JSONException e) {
            // Parse errors are logged, and the view keeps its previous text.
            AppLog.e(e.getMessage());
            e.printStackTrace();
        }
    }
}
