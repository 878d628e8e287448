/*
 * Handles the reply to CheckDataBase.fetchAdLogo. Gson parses the body as a Logo. When the result
 * code is 1, the static AppUrls.SITE_URL is overwritten with the host URL joined to the path, so
 * every later reader of that field sees the served address.
 */
package com.talvilia.student.dadaapp.DataBase;

import com.talvilia.student.dadaapp.Gson.Logo;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.logging.util.AppLog;

import org.xutils.common.Callback;

class AdLogoCallback implements Callback.CommonCallback<String> {
    final CheckDataBase owner;

    AdLogoCallback(CheckDataBase owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String json) {
        try {
            Gson gson = new Gson();
            Logo logo = gson.fromJson(json, Logo.class);
            // Any code other than 1 leaves SITE_URL unchanged, and so does a malformed body, which
            // is caught and logged below.
            if (logo.getResCode() == 1) {
                AppUrls.SITE_URL = logo.getResData().getHosturl() + logo.getResData().getUrl();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.e("转换Logo类出错");
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
    }
}
