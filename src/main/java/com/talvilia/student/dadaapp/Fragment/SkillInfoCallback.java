/*
 * Loads the first page of Km3Fragment's skill data. The parsed reply is kept in info. On result
 * code 1, the first three skills fill the title and time texts, and a non-empty info list replaces
 * infos, goes to the adapter and resets pageStep to page. Other codes log the raw body and show
 * the server message. SkillInfoRefreshCallback appends later pages to the same fields, and the
 * refresh indicator stops after every outcome.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.Km2_3Info;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class SkillInfoCallback implements Callback.CommonCallback<String> {
    final Km3Fragment fragment;

    SkillInfoCallback(Km3Fragment km3Fragment) {
        this.fragment = km3Fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            this.fragment.info = new Gson().fromJson(result, Km2_3Info.class);
            if (this.fragment.info.getResCode() == 1) {
                this.fragment.skills = this.fragment.info.getResData().getSkill();
                // The titles and times need three skills; with fewer or none, those texts keep
                // their previous values.
                if (this.fragment.skills != null && this.fragment.skills.size() >= 3) {
                    this.fragment.setTitleTexts(this.fragment.skills.get(0).getTitle(), this.fragment.skills.get(1).getTitle(), this.fragment.skills.get(2).getTitle());
                    this.fragment.setTimeTexts(this.fragment.skills.get(0).getTime(), this.fragment.skills.get(1).getTime(), this.fragment.skills.get(2).getTime());
                }
                // An empty or missing info list leaves infos, the adapter and pageStep untouched.
                if (this.fragment.info.getResData().getInfo() != null && !this.fragment.info.getResData().getInfo().isEmpty()) {
                    this.fragment.infos = this.fragment.info.getResData().getInfo();
                    this.fragment.adapter.setData(this.fragment.infos);
                    // Resets the page counter that later appends build on; for example, page 1
                    // followed by two appends gives a pageStep of 3.
                    this.fragment.pageStep = this.fragment.page;
                    return;
                }
                return;
            }
            AppLog.json(result);
            ToastUtils.showToast(this.fragment.info.getResMsg());
            AppLog.e(this.fragment.info.getResMsg());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.e("转换KmViewListInfo类出错");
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
        this.fragment.recyclerView.stopRefreshing();
    }
}
