package uni.app.UNIC15DD90;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
   public static final boolean DEBUG = false;
      public static final java.lang.String APPLICATION_ID = "uni.app.UNIC15DD90";
      public static final java.lang.String BUILD_TYPE = "release";
      public static final int VERSION_CODE = 1131;
      public static final java.lang.String VERSION_NAME = "1.1.31";
      public static final java.lang.String UTSVersion = "43313544443930";
      public static final java.lang.String OAK = "YOUR_APP_KEY";
   }
