/**
 * Automatically generated file. DO NOT MODIFY
 */
package de.ixmevex.remoteparkassist;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "de.ixmevex.remoteparkassist";
  public static final String BUILD_TYPE = "debug";
}
