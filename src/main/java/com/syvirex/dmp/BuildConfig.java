package com.syvirex.dmp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syvirex.nrcplus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nrcplus";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "1.3";

  public static final String BUILD_TIME = "2018-08-24T15:34Z";
  public static final String BUILD_SERVER = "production";
  public static final String GIT_SHA = "5273d2a";
}
