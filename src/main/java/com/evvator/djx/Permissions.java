/*
 * Holds the app's custom message permission name as a constant string.
 */
package com.evvator.djx;

public final class Permissions {

  public static final class JPush {
    public static final String MESSAGE_PERMISSION = "com.evvator.djx.permission.JPUSH_MESSAGE";
  }
}
