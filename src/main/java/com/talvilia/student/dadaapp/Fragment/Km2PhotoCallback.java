/*
 * Parses an AdPhoto response with Gson for Km2Fragment. On resCode 1 the photo URL is loaded into
 * adView; otherwise resMsg is shown and logged. Malformed JSON is only logged and network errors
 * only toasted, so the banner keeps whatever it showed before.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.net.Uri;

import com.talvilia.student.dadaapp.Gson.AdPhoto;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.logging.util.AppLog;

import org.xutils.common.Callback;

/**
 * Loads the banner image for Km2Fragment. adPhoto is stored before the image is set.
 */
class Km2PhotoCallback implements Callback.CommonCallback<String> {
    final Km2Fragment fragment;

    Km2PhotoCallback(Km2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            AdPhoto adPhoto = new Gson().fromJson(result, AdPhoto.class);
            // An empty body gives null from Gson instead of an exception, so it is logged and
            // dropped here.
            if (adPhoto == null) {
                AppLog.error("转换AdPhoto类出错");
                return;
            }
            if (adPhoto.getResCode() == 1) {
                fragment.adPhoto = adPhoto.getResData();
                fragment.adView.setImageURI(Uri.parse(fragment.adPhoto.getPhoto()));
            } else {
                ToastUtils.showToast(adPhoto.getResMsg());
                AppLog.error(adPhoto.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.error("转换AdPhoto类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The error_info resource is shown for any network failure, and the exception itself is
        // not logged.
        ToastUtils.showToast(R.string.error_info);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
