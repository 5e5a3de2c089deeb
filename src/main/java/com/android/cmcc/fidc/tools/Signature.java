/*
 * Loads the native library fidc_helper when the class initializes and exposes verify, which that
 * library implements.
 */
package com.android.cmcc.fidc.tools;

import android.content.Context;

public final class Signature {
  public static final Signature INSTANCE = new Signature();

  private Signature() {
  }

  public final native void verify(Context context);

  static {
    // Only Exception is caught, so an UnsatisfiedLinkError, which is an Error, still propagates
    // from class initialization.
    try {
      System.loadLibrary("fidc_helper");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
