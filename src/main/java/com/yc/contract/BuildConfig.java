package com.yc.contract;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.yc.contract";
  public static final String BUILD_TYPE = "release";

  public static final Integer time = 20220720;

  public static final String VERSION_NAME = "24.7.21";
  public static final int VERSION_CODE = 29;
}
