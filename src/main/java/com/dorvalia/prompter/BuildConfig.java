package com.dorvalia.prompter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorvalia.prompter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "name";
  public static final int VERSION_CODE = 111;
  public static final String VERSION_NAME = "1.0.3";
  // Field from product flavor: name
  public static final String PRIVACY_URL = "https://docs.example/yinsi-pp";
  // Field from product flavor: name
  public static final String GDT_APPID = "YOUR_GDT_APP_ID";
  // Field from product flavor: name
  public static final String TT_APPID = "YOUR_TT_APP_ID";
}
