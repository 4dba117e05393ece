package com.evvito.realistic_physics_mod_for_pe;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.evvito.realistic_physics_mod_for_pe";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.26";
  public static final int VERSION_CODE = 126;
}
