/*
 * Handles the reply to an ad-photo request for Km4Fragment. The JSON body is parsed into AdPhoto.
 * On result code 1, its data is stored on the fragment and its photo URI is shown in adImageView.
 * Any other code shows the server message as a toast and writes it to the log. Parse failures are
 * only logged, and network errors show a generic error toast.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.net.Uri;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.AdPhoto;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class AdPhotoCallback implements Callback.CommonCallback<String> {
    final Km4Fragment fragment;

    AdPhotoCallback(Km4Fragment km4Fragment) {
        this.fragment = km4Fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            AdPhoto adPhoto = new Gson().fromJson(result, AdPhoto.class);
            // Gson returns null for an empty body, so this check keeps the getters below from
            // running on nothing.
            if (adPhoto == null) {
                AppLog.e("转换AdPhoto类出错");
                return;
            }
            if (adPhoto.getResCode() == 1) {
                // The field is set first because the next line reads the photo URI back from it.
                this.fragment.adPhoto = adPhoto.getResData();
                this.fragment.adImageView.setImageURI(Uri.parse(this.fragment.adPhoto.getPhoto()));
                return;
            }
            ToastUtils.showToast(adPhoto.getResMsg());
            AppLog.e(adPhoto.getResMsg());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.e("转换AdPhoto类出错");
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
    }
}
