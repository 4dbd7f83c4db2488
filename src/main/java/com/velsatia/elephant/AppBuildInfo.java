/*
 * Fixed build facts for this package: build type, flavor, package name, a false debug flag, and
 * the version code and name.
 */
package com.velsatia.elephant;

public final class AppBuildInfo {
  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "ydl_oppo";

  public static final String PACKAGE_NAME = "com.velsatia.elephant";

  public static final boolean IS_DEBUG = false;

  public static final int VERSION_CODE = 593;

  public static final String VERSION_NAME = "5.22.1";
}
