/*
 * Holds the app's push-related permission names as final String constants in a nested class. Each
 * name is the package name plus a permission suffix, and the outer class has no members of its
 * own.
 */
package com.velsatia.elephant;

public final class PushPermissions {
  public static final class PushPermissionNames {
    /**
     * 小米 push permission
     */
    public static final String MIPUSH_RECEIVE_PERMISSION = "com.velsatia.elephant.permission.MIPUSH_RECEIVE";

    /**
     * 谷歌 push permission
     */
    public static final String C2D_MESSAGE_PERMISSION = "com.velsatia.elephant.permission.C2D_MESSAGE";

    public static final String PROCESS_PUSH_MSG_PERMISSION = "com.velsatia.elephant.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER_PERMISSION = "com.velsatia.elephant.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER_PERMISSION = "com.velsatia.elephant.permission.PUSH_WRITE_PROVIDER";
  }
}
