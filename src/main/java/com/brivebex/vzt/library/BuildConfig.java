package com.brivebex.vzt.library;

/**
 * Build constants of the China home library module, in the shape the Android build writes them.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.brivebex.vzt.library";
  public static final String BUILD_TYPE = "debug";
}
