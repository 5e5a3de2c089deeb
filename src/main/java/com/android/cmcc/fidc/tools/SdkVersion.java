/*
 * Reads the platform API level once, when the class loads, into a chain of flags from Jelly Bean
 * MR2 up to Android 10; each flag means that release or later. Only the Android 6, 7 and 9 flags
 * have accessors.
 */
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
    // Each line also ORs in the flag assigned just before it, so the newest-first order is
    // required. Example: on API 28, isAndroid10OrLater is false, isAndroid9OrLater is true, and
    // that true carries down to isJellyBeanMr2OrLater.
    isAndroid10OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    isAndroid9OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P || isAndroid10OrLater;
    isAndroid8OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || isAndroid9OrLater;
    isAndroid7_1OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 || isAndroid8OrLater;
    isAndroid7OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || isAndroid7_1OrLater;
    isAndroid6OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || isAndroid7OrLater;
    isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || isAndroid6OrLater;
    isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || isLollipopOrLater;
    isJellyBeanMr2OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 || isKitKatOrLater;
  }
}
