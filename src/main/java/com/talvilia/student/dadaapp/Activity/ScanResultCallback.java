/*
 * Handles the server's reply to a scanned code in MipcaActivityCapture: it logs the body, toasts
 * resMsg, and closes the capture screen only when resCode is 1.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.logging.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

class ScanResultCallback extends HttpCallback {

    final MipcaActivityCapture capture;

    ScanResultCallback(MipcaActivityCapture capture) {

        this.capture = capture;
    }

    @Override
    public void onBodyReceived(String response) {

        AppLog.error(response);
        try {
            JSONObject jsonObject = new JSONObject(response);

            // resMsg is shown before the code is checked, so the user sees it on success and
            // failure alike. A body missing either field ends in a JSONException, which is only
            // printed.
            ToastUtils.showToast(jsonObject.getString("resMsg"));
            if (jsonObject.getInt("resCode") == 1) {
                capture.finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
