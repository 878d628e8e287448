package com.talvilia.student.dadaapp.Utils;

import android.os.Environment;

/**
 * 服务器地址和本地目录
 */
public class AppConstants {

    /**
     * Backend root without a trailing slash; set with the system property "dada.base_url".
     */
    public static final String BASE_URL = System.getProperty("dada.base_url", "http://api.school.example");

    /**
     * 视频下载目录
     */
    public static final String VIDEO_DIR = Environment.getExternalStorageDirectory().getPath() + "/Dada/Video/";
}
