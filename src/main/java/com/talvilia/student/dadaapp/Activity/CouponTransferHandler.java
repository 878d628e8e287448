/*
 * Handles the reply to transferring a coupon to another user, whose identifier is kept in
 * recipient for the message. The body is logged and parsed, and a success code closes the share
 * dialog.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.logging.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

class CouponTransferHandler extends HttpCallback {
    final CouponsDetailsActivity activity;
    final String recipient;

    CouponTransferHandler(CouponsDetailsActivity activity, String recipient) {
        this.activity = activity;
        this.recipient = recipient;
    }

    @Override
    public void onBodyReceived(String body) {
        AppLog.e(body);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(body);
            if (jsonObject.getInt("resCode") == 1) {
                activity.shareDialog.dismiss();
            }
            // The server message is toasted for every reply that parses, success or not, prefixed
            // with the recipient. A JSON error skips the toast.
            ToastUtils.showToast("转赠给" + recipient + " : " + jsonObject.getString("resMsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
