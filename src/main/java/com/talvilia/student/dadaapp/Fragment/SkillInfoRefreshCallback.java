/*
 * Loads a further page of Km3Fragment's skill data and appends it. The reply is parsed into a
 * local object, so the info field from the first load stays as it was. On result code 1, skills is
 * replaced, and the title and time texts are refreshed when at least three skills come back. A
 * non-empty info list is added to infos, passed to the adapter again, and pageStep is raised by
 * one. Failures log and show a toast, and onFinished ends the load-more indicator.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.Km2_3Info;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class SkillInfoRefreshCallback implements Callback.CommonCallback<String> {
    final Km3Fragment fragment;

    SkillInfoRefreshCallback(Km3Fragment km3Fragment) {
        this.fragment = km3Fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            Km2_3Info subject2Info = new Gson().fromJson(result, Km2_3Info.class);
            if (subject2Info.getResCode() == 1) {
                this.fragment.skills = subject2Info.getResData().getSkill();
                // Uses the same three-skill rule as the first load: a shorter list still replaces
                // skills but leaves the titles and times unchanged.
                if (!(this.fragment.skills == null || this.fragment.skills.size() < 3)) {
                    this.fragment.setTitleTexts(this.fragment.skills.get(0).getTitle(), this.fragment.skills.get(1).getTitle(), this.fragment.skills.get(2).getTitle());
                    this.fragment.setTimeTexts(this.fragment.skills.get(0).getTime(), this.fragment.skills.get(1).getTime(), this.fragment.skills.get(2).getTime());
                }
                if (!(subject2Info.getResData().getInfo() == null || subject2Info.getResData().getInfo().isEmpty())) {
                    // Appends to the existing infos list instead of replacing it, so earlier pages
                    // stay in the adapter.
                    this.fragment.infos.addAll(subject2Info.getResData().getInfo());
                    this.fragment.adapter.setData(this.fragment.infos);
                    // Advanced only when the page carried items, so an empty page leaves pageStep
                    // unchanged.
                    this.fragment.pageStep++;
                }
            } else {
                AppLog.json(result);
                ToastUtils.showToast(subject2Info.getResMsg());
                AppLog.e(subject2Info.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            AppLog.json(result);
            e.printStackTrace();
            AppLog.e("转换KmViewListInfo类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
        AppLog.e(ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        this.fragment.recyclerView.stopLoadingMore();
    }
}
