/*
 * Loads share information into KXFActivity by building siteUrl and keeping the coupon id. When
 * flag is 1, it hides feixiang_layout and shows feixing_list_layout filled with the cut records.
 * dismissLoading sits after the try block, so it runs on success, on an error code and on
 * malformed JSON alike.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.Gson.GetShare;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.WrapLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class KXFShareInfoCallback extends HttpCallback {
    final KXFActivity activity;

    KXFShareInfoCallback(KXFActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onBodyReceived(String body) {
        com.logging.util.AppLog.e(body);
        try {
            Gson gson = new Gson();
            GetShare getShare = gson.fromJson(body, GetShare.class);
            // Gson returns null for an empty body, so this check sends that case to the toast
            // branch together with non-1 codes.
            if (getShare != null && getShare.getResCode() == 1) {
                // The URL is rst, then "/stu_id/", then the stu_id from GlobalData's user info.
                // For example, with rst R and stu_id 42 it becomes R/stu_id/42.
                activity.siteUrl = getShare.getResData().getRst()+"/stu_id/"+ GlobalData.newInstance().getUserInfo().getStu_id();
                com.logging.util.AppLog.e(activity.siteUrl);
                activity.couponId=getShare.getResData().getCoup_id();
                if (getShare.getResData().getFlag() == 1) {
                    activity.showRecords(getShare.getResData().getCutInfo());
                    activity.recyclerView.setHasFixedSize(true);
                    activity.recyclerView.setAdapter(activity.new CutInfoAdapter(getShare.getResData().getCutInfo()));
                    activity.recyclerView.setLayoutManager(new WrapLinearLayoutManager(activity.getBaseContext()));
                    activity.findViewById(R.id.feixing_list_layout).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.feixiang_layout).setVisibility(View.GONE);
                }
            } else {
                ToastUtils.showToast("你还没有分享过或上次的连接已失效!");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        activity.dismissLoading();

    }
}
