/*
 * Loads the user's order information for MNXLActivity. A code-1 reply stores its data in
 * activity.orderInfo. Other codes and unparsable bodies leave the previous value in place, and a
 * parse error is only printed.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.Ord_UserInfo;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class UserInfoCallback extends HttpCallback {

    final MNXLActivity activity;

    UserInfoCallback(MNXLActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String response) {

        try {
            Ord_UserInfo o = new Gson().fromJson(response, Ord_UserInfo.class);
            if (o.getResCode() == 1) {
                activity.orderInfo = o.getResData();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
