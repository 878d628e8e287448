/*
 * Background service that keeps the stored user profile in step with the server. onCreate opens
 * the "user_info" preferences and registers LoginReceiver for the two actions. Both onStartCommand
 * and that receiver call fetchUserInfo, which sends an asynchronous xUtils GET whose reply
 * UserInfoCallback handles. Both helpers read userPrefs, which is set in onCreate before either
 * can run.
 */
package com.talvilia.student.dadaapp.service;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.GalleryHelper;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.PrefsHelper;

import org.xutils.http.RequestParams;

public class MyService extends Service {
    PrefsHelper userPrefs;
    /**
     * Built with the service, so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver loginReceiver=new LoginReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        AppLog.e("\u670d\u52a1\u88ab\u7ed1\u5b9a");
        // Returning null means the service cannot be bound and works only as a started service.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        userPrefs = new PrefsHelper(this, "user_info");
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.talvilia.student.dadaapp.loginSucces");
        filter.addAction("com.talvilia.student.dadaapp.WXPAY_SUCCES");
        registerReceiver(loginReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Gallery setup runs only when write-storage permission is granted, since 0 is
        // PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
            GalleryHelper.init(this);
        }
        // Queries only when the login flag is set and a uid exists, so a logged-out start makes no
        // request.
        if (userPrefs.getBoolean("islogin") && !userPrefs.getString("uid").equals("")) {
            fetchUserInfo();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        AppLog.e("\u670d\u52a1\u9500\u6bc1");
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }


    final void fetchUserInfo(){
        RequestParams params=new RequestParams(AppConstants.BASE_URL+ "/Api/Student/getUserInfo");
        params.addBodyParameter("uid",userPrefs.getString("uid"));
        params.addBodyParameter("phone_code",GlobalData.getUUID());
        // The response arrives later on the callback, and this method returns at once.
        org.xutils.x.http().get(params, new UserInfoCallback(this));
    }
}
