package com.qualatra.vw.net;

/**
 * Build constants of the network library module, in the shape the Android build writes them.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.qualatra.vw.net";
  public static final String BUILD_TYPE = "debug";
}
