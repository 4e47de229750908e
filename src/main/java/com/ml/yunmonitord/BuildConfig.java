package com.ml.yunmonitord;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.enz.startupspro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zStartupspro";
  public static final int VERSION_CODE = 10054;
  public static final String VERSION_NAME = "1.0.54";

  public static final boolean DEBUG = false;
  public static final String BUILD_COUNTRY = "CHINA";
}
