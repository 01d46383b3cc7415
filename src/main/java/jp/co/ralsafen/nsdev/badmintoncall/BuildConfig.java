package jp.co.ralsafen.nsdev.badmintoncall;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.co.ralsafen.nsdev.badmintoncall";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.1.3";
  public static final int VERSION_CODE = 7;
  public static final Boolean bDEBUG = DEBUG;
  public static final int iVideoRerwardTimerMillisec = 1000 * 1;
}
