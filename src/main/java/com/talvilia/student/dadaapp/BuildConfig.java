package com.talvilia.student.dadaapp;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.talvilia.student.dadaapp";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL_NAME = "_豌豆荚";
  public static final boolean DEBUG = false;
  public static final boolean LOG_ENABLED = false;
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "2.0.1";
}
