/*
 * Serves as the Application object and stores its own reference in a static field during onCreate.
 * Other classes reach shared state through newInstance(): the signed-in user, the question
 * database, the location client and the canExam flag. At startup it sets up the image and HTTP
 * libraries, restores the cached user from the "user_info" preferences, and registers the location
 * and push handlers. Logged-in state needs both the in-memory user and the "islogin" preference.
 */
package com.talvilia.student.dadaapp.Utils;

import android.app.Application;
import android.os.Environment;

import com.baidu.location.LocationClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talvilia.student.dadaapp.DataBase.DataBaseManager;
import com.talvilia.student.dadaapp.Gson.UserInfo;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import org.xutils.x;

import java.util.Calendar;

/**
 * 全局数据: the running application, the signed-in user, the question database and location.
 */
public class GlobalData extends Application {

    private static GlobalData instance;

    private UserInfo.ResDataEntity userInfo;
    private DataBaseManager myDataBase;
    private LocationClient mLocationClient;
    private boolean canExam = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything called later in onCreate can already use newInstance(). Until
        // this runs, newInstance() returns null.
        instance = this;
        x.Ext.init(this);
        Fresco.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        myDataBase = new DataBaseManager(this);
        // Runs in onCreate, so a user saved earlier is available as soon as any screen opens.
        restoreUserInfo();

        mLocationClient = new LocationClient(this);
        // Fixes go to the LocationReceiver singleton; nothing is received until startLocation() is
        // called.
        mLocationClient.registerLocationListener(LocationReceiver.getInstance());

        PushAgent.getInstance(this).setMessageHandler(new CustomMessageHandler(this));
    }

    public static GlobalData newInstance() {
        return instance;
    }

    /**
     * 设备标识 (phone_code): the push registration id.
     */
    public static String getUUID() {
        return UmengRegistrar.getRegistrationId(instance);
    }

    /**
     * The user cached by the last getUserInfo answer, so a signed-in user is known before MyService
     * asks again.
     */
    private void restoreUserInfo() {
        PrefsHelper prefs = new PrefsHelper(this, "user_info");
        // PrefsHelper reads a missing key as "", so the isEmpty check also covers a user that was
        // never saved.
        if (prefs.getBoolean("islogin") && !prefs.getString("userinfo").isEmpty()) {
            UserInfo info = new Gson().fromJson(prefs.getString("userinfo"), UserInfo.class);
            // Answers with any other resCode leave userInfo null, so isLogin() stays false.
            if (info.getResCode() == 1) {
                userInfo = info.getResData();
            }
        }
    }

    public UserInfo.ResDataEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo.ResDataEntity userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 是否登录: signed in and the user's data received.
     */
    public boolean isLogin() {
        // Clearing "islogin" in preferences counts as logged out even while a user object is still
        // held.
        return userInfo != null && new PrefsHelper(this, "user_info").getBoolean("islogin");
    }

    /**
     * 是否报名: the server's user record holds a paid enrolment (order_num other than "0").
     */
    public boolean isBM() {
        // Examples: null, "" or "0" give false; "2" gives true.
        return userInfo != null && userInfo.getOrder_num() != null
                && !userInfo.getOrder_num().isEmpty() && !"0".equals(userInfo.getOrder_num());
    }

    /**
     * 是否上午
     */
    public boolean isAM() {
        // HOUR_OF_DAY runs 0-23 in the device time zone, so 11:59 is true and 12:00 is false.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
    }

    public boolean isCanExam() {
        return canExam;
    }

    public void setCanExam(boolean canExam) {
        this.canExam = canExam;
    }

    public DataBaseManager getMyDataBase() {
        return myDataBase;
    }

    public void startLocation() {
        mLocationClient.start();
    }

    public void stopLocation() {
        mLocationClient.stop();
    }

    public LocationClient getmLocationClient() {
        return mLocationClient;
    }

    /**
     * 应用文件夹 on external storage, ending in "/".
     */
    public String getSDPath() {
        // Built from the external storage root each time it is called; the folder may not exist
        // yet.
        return Environment.getExternalStorageDirectory().getPath() + "/Dada/";
    }

    /**
     * 缓存目录, without a trailing "/".
     */
    public String getCachePath() {
        return getCacheDir().getPath();
    }
}
