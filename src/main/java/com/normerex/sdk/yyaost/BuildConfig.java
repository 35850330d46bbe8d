package com.normerex.sdk.yyaost;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
