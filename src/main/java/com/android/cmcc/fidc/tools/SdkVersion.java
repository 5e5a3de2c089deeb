package com.android.cmcc.fidc.tools;

import android.os.Build;

public final class SdkVersion {
  public static final SdkVersion INSTANCE = new SdkVersion();
  private static final boolean isAndroid10OrLater;
  private static final boolean isAndroid9OrLater;
  private static final boolean isAndroid8OrLater;
  private static final boolean isAndroid7_1OrLater;
  private static final boolean isAndroid7OrLater;
  private static final boolean isAndroid6OrLater;
  private static final boolean isLollipopOrLater;
  private static final boolean isKitKatOrLater;
  private static final boolean isJellyBeanMr2OrLater;

  private SdkVersion() {
  }

  public static final boolean isAtLeastAndroid9() {
    return isAndroid9OrLater;
  }

  public static final boolean isAtLeastAndroid7() {
    return isAndroid7OrLater;
  }

  public static final boolean isAtLeastAndroid6() {
    return isAndroid6OrLater;
  }

  static {
    isAndroid10OrLater = Build.VERSION.SDK_INT >= 29;
    isAndroid9OrLater = Build.VERSION.SDK_INT >= 28 || isAndroid10OrLater;
    isAndroid8OrLater = Build.VERSION.SDK_INT >= 26 || isAndroid9OrLater;
    isAndroid7_1OrLater = Build.VERSION.SDK_INT >= 25 || isAndroid8OrLater;
    isAndroid7OrLater = Build.VERSION.SDK_INT >= 24 || isAndroid7_1OrLater;
    isAndroid6OrLater = Build.VERSION.SDK_INT >= 23 || isAndroid7OrLater;
    isLollipopOrLater = Build.VERSION.SDK_INT >= 21 || isAndroid6OrLater;
    isKitKatOrLater = Build.VERSION.SDK_INT >= 19 || isLollipopOrLater;
    isJellyBeanMr2OrLater = Build.VERSION.SDK_INT >= 18 || isKitKatOrLater;
  }
}
