/*
 * One-argument function given to NetworkMonitor.Companion. It casts the argument to Context and
 * builds the monitor from its application context, so a monitor made here does not hold the
 * caller's Context.
 */
package com.android.cmcc.fidc.tools;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

final class NetworkMonitorFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final NetworkMonitorFactory INSTANCE = new NetworkMonitorFactory();

  NetworkMonitorFactory() {
    super(1);
  }

  @Override
  public final Object invoke(Object arg) {
    Context context = (Context) arg;
    Intrinsics.checkNotNullParameter(context, "it");
    Context applicationContext = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "it.applicationContext");
    return new NetworkMonitor(applicationContext);
  }
}
