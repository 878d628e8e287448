package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.Km2_3Info;
import com.talvilia.student.dadaapp.Gson.Km2_3Info.ResDataEntity.SkillEntity;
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
            this.fragment.skillInfo = new Gson().fromJson(result, Km2_3Info.class);
            if (this.fragment.skillInfo.getResCode() == 1) {
                this.fragment.skillList = this.fragment.skillInfo.getResData().getSkill();
                if (this.fragment.skillList != null) {
                    this.fragment.setSkillTitles(((SkillEntity) this.fragment.skillList.get(0)).getTitle(), ((SkillEntity) this.fragment.skillList.get(1)).getTitle(), ((SkillEntity) this.fragment.skillList.get(2)).getTitle());
                    this.fragment.setSkillTimes(((SkillEntity) this.fragment.skillList.get(0)).getTime(), ((SkillEntity) this.fragment.skillList.get(1)).getTime(), ((SkillEntity) this.fragment.skillList.get(2)).getTime());
                }
                if (this.fragment.skillInfo.getResData().getInfo() != null && !this.fragment.skillInfo.getResData().getInfo().isEmpty()) {
                    this.fragment.infoList = this.fragment.skillInfo.getResData().getInfo();
                    this.fragment.infoAdapter.setItems(this.fragment.infoList);
                    this.fragment.currentPage = this.fragment.defaultPage;
                    return;
                }
                return;
            }
            AppLog.json(result);
            ToastUtils.showToast(this.fragment.skillInfo.getResMsg());
            AppLog.e(this.fragment.skillInfo.getResMsg());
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
        this.fragment.loadingView.refreshComplete();
    }
}
