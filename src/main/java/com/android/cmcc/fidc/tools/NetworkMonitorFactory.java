package com.android.cmcc.fidc.tools;

import android.content.Context;

/**
 * Builds the monitor for Companion from a Context. The application context is used, not the one
 * passed in.
 */
final class NetworkMonitorFactory extends d.f.b.l implements d.f.a.b_2 {
  public static final NetworkMonitorFactory INSTANCE = new NetworkMonitorFactory();

  NetworkMonitorFactory() {
    super(1);
  }

  @Override
  public final Object invoke(Object arg) {
    Context context = (Context) arg;
    d.f.b.k.h(context, "it");
    NetworkMonitor.Companion companion = NetworkMonitor.Companion;
    Context applicationContext = context.getApplicationContext();
    d.f.b.k.f(applicationContext, "it.applicationContext");
    return new NetworkMonitor(applicationContext);
  }
}
