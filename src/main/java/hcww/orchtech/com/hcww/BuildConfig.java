package hcww.orchtech.com.hcww;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "hcww.orchtech.com.hcww";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hcww";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "1.26";
}
