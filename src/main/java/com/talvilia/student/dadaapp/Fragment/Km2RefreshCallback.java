/*
 * Handles a further page of the Km2Fragment list. The Km2_3Info response refreshes skills and the
 * three title and time texts, and a non-empty info list is added to infos and shown. A resCode
 * other than 1, or malformed JSON, logs the raw body. A network error logs its message and shows
 * the error_info toast.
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
 * Load-more for Km2Fragment. The response is kept local, so info from the first load is
 * not replaced.
 */
class Km2RefreshCallback implements Callback.CommonCallback<String> {
    final Km2Fragment fragment;

    Km2RefreshCallback(Km2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            Km2_3Info infoResponse = new Gson().fromJson(result, Km2_3Info.class);
            if (infoResponse.getResCode() == 1) {
                // skills is overwritten by each page's skill list, even a short one.
                fragment.skills = infoResponse.getResData().getSkill();
                if (fragment.skills != null) {
                    // The titles and times are set only when the skill list holds at least three entries.
                    if (fragment.skills.size() >= 3) {
                        fragment.setTitleTexts(fragment.skills.get(0).getTitle(),
                                fragment.skills.get(1).getTitle(),
                                fragment.skills.get(2).getTitle());

                        fragment.setTimeTexts(fragment.skills.get(0).getTime(),
                                fragment.skills.get(1).getTime(),
                                fragment.skills.get(2).getTime());
                    }
                }

                if (infoResponse.getResData().getInfo() != null) {
                    if (!infoResponse.getResData().getInfo().isEmpty()) {
                        // The newly returned page is appended to infos before it is handed to
                        // the adapter.
                        if (fragment.infos == null) {
                            // With no list yet, the returned list itself becomes infos, and later
                            // pages are added to it.
                            fragment.infos = infoResponse.getResData().getInfo();
                        } else {
                            fragment.infos.addAll(infoResponse.getResData().getInfo());
                        }
                        fragment.adapter.setData(fragment.infos);
                        // pageStep only advances when a page brought items: from 2, a non-empty
                        // page gives 3, while an empty one leaves 2.
                        ++fragment.pageStep;
                    }
                }
            } else {
                AppLog.info(result);

                ToastUtils.showToast(infoResponse.getResMsg());
                AppLog.error(infoResponse.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            // The raw body is logged so the text that failed to parse can be seen.
            AppLog.info(result);
            e.printStackTrace();
            AppLog.error("转换KmViewListInfo类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
        AppLog.error(ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        // This ends the load-more indicator, not the pull-to-refresh one that Km2InfoCallback
        // stops.
        fragment.recyclerView.stopLoadingMore();
    }
}
