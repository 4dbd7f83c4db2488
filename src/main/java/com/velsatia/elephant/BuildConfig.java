package com.velsatia.elephant;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.velsatia.elephant";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "elephant";
  public static final int VERSION_CODE = 523;
  public static final String VERSION_NAME = "5.2.3";
}
