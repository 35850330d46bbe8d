/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.normerex.sdk.yyaost;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.normerex.sdk.yyaost.permission.JPUSH_MESSAGE";
  }
}
