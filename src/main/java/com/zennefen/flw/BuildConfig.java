package com.zennefen.flw;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zennefen.flw";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20230313;
  public static final String VERSION_NAME = "7.0";
}
