package com.evmero.hband;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.veepoohealth.evmero";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_DEBUG = false;
  public static final boolean IS_SHOW_CHANGE_THEME = false;
  public static final boolean IS_SHOW_FEEDBACK = false;
  public static final boolean IS_SHOW_SHARE = true;
  public static final boolean IS_SHOW_WECHAT_SUPPORT = true;
  public static final String FLAVOR = "china";
  public static final int VERSION_CODE = 159;
  public static final String VERSION_NAME = "1.5.9";

  public static final boolean IS_CONTROL_APP = true;
}
