/*
 * Checks for a newer app build. checkVersion sends an asynchronous GET request and parses the JSON
 * answer. When the reported version code is higher than this build's, it shows a dialog whose
 * button opens the download url. Network and parse failures are only logged, so the user sees
 * nothing in those cases.
 */
package com.talvilia.student.dadaapp.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 检查更新. The server answers {"resCode":1,"resData":{"version":<version code>,"url":"<apk url>"}};
 * a version above this build's VERSION_CODE offers the download.
 */
public class UpdateManager {

    /**
     * Needed to show the dialog and start the viewer, so it should be a context that can show a
     * dialog, such as an Activity.
     */
    private Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void checkVersion(String url) {
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Any other resCode is ignored without logging.
                    if (json.getInt("resCode") == 1) {
                        JSONObject data = json.getJSONObject("resData");
                        // Example: server version 12 against build 11 shows the dialog; 11 against
                        // 11 shows nothing.
                        if (data.getInt("version") > BuildConfig.VERSION_CODE) {
                            showUpdateDialog(data.getString("url"));
                        }
                    }
                } catch (JSONException e) {
                    // Missing keys or a body that is not JSON land here, and no dialog is shown.
                    AppLog.e(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                AppLog.e(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 发现新版本: 立即更新 opens the download url.
     */
    private void showUpdateDialog(final String downloadUrl) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("是否立即更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW hands the url to whichever installed app handles it, which
                        // then does the download.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
