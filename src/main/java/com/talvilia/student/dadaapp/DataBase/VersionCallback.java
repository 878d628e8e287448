/*
 * Decides how CheckDataBase refreshes the question bank once the server reports its database
 * version. A server version no higher than the local one, any result code other than 1, or a
 * failed request all fall back to copying the bundled archives. Only a higher server version
 * triggers the upgrade path.
 */
package com.talvilia.student.dadaapp.DataBase;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.logging.util.AppLog;

import org.xutils.common.Callback;

class VersionCallback implements Callback.CommonCallback<String> {
    final CheckDataBase owner;

    VersionCallback(CheckDataBase owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String json) {
        VersionResponse response = new Gson().fromJson(json, VersionResponse.class);
        if (response.getResultCode() == 1) {
            int version = response.getData().getVersion();
            // For example, with a local version of 1, a server version of 1 copies the assets. A
            // server version of 2 drops the database through upgradeTo, requeues all three
            // archives and downloads them.
            if (version <= CheckDataBase.dbVersion) {
                owner.startAssetCopy();
            } else {
                owner.globalData.getMyDataBase().upgradeTo(version);
                owner.resetPendingFiles();
                owner.downloadAndUnzip();
            }
        } else {
            owner.startAssetCopy();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // A failed request is shown to the user, and the bank is still built from the bundled
        // archives.
        ToastUtils.showToast(R.string.error_info);
        AppLog.e("获取数据库版本号失败");
        owner.startAssetCopy();
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
    }
}
