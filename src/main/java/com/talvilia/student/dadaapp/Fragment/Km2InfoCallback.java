/*
 * Turns a Km2_3Info response into Km2Fragment state: the skills, their first three titles and
 * times, and the info list shown by the adapter. A resCode other than 1 logs the raw body and
 * shows resMsg. A network error shows the generic error_info toast.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.talvilia.student.dadaapp.Gson.Km2_3Info;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.logging.util.AppLog;

import org.xutils.common.Callback;

/**
 * First-page load for Km2Fragment. The parsed response stays in info, and onFinished ends
 * the pull-to-refresh.
 */
class Km2InfoCallback implements Callback.CommonCallback<String> {
    final Km2Fragment fragment;

    Km2InfoCallback(Km2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // The parsed object is assigned to the fragment before resCode is checked, so resMsg
            // in the failure branch is read from fragment.info.
            fragment.info = new Gson().fromJson(result, Km2_3Info.class);
            if (fragment.info.getResCode() == 1) {
                // skills is replaced even when the list is too short for the title and time texts
                // to change.
                fragment.skills = fragment.info.getResData().getSkill();
                if (fragment.skills != null && fragment.skills.size() >= 3) {
                    // The skill list must hold at least three entries; shorter lists are skipped.
                    fragment.setTitleTexts(fragment.skills.get(0).getTitle(),
                            fragment.skills.get(1).getTitle(),
                            fragment.skills.get(2).getTitle());

                    fragment.setTimeTexts(fragment.skills.get(0).getTime(),
                            fragment.skills.get(1).getTime(),
                            fragment.skills.get(2).getTime());
                }

                if (fragment.info.getResData().getInfo() != null) {
                    // An empty or missing info list leaves the previous infos, adapter data and
                    // pageStep as they were.
                    if (!fragment.info.getResData().getInfo().isEmpty()) {
                        fragment.infos = fragment.info.getResData().getInfo();
                        fragment.adapter.setData(fragment.infos);
                        // Resets pageStep to page, whereas load-more increments it.
                        fragment.pageStep = fragment.page;
                    }
                }
            } else {
                AppLog.info(result);
                ToastUtils.showToast(fragment.info.getResMsg());
                AppLog.error(fragment.info.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.error("转换KmViewListInfo类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        // onFinished runs after success or error alike, so the refresh indicator stops either way.
        fragment.recyclerView.stopRefreshing();
    }
}
