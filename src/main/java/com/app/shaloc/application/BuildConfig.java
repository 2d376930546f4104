package com.app.shaloc.application;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.app.sugarfed.rama";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "rama";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String FIREBASE_PROJECT_ID = "your-firebase-project-id";
  public static final String PROJECT_NAME = "shaloc_repair_maintenance_system";
}
