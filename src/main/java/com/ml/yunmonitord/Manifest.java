/*
 * Defines custom permission names as string constants, each starting with the application ID
 * string in BuildConfig.
 */
package com.ml.yunmonitord;

/** Permissions used by the push services. */
public final class Manifest {
  /**
   * The nested class lets callers write Manifest.permission.NAME, following the Android
   * permission-constant convention.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.enz.startupspro.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.enz.startupspro.permission.MIPUSH_RECEIVE";
    public static final String MESSAGE = "com.enz.startupspro.push.permission.MESSAGE";
  }
}
