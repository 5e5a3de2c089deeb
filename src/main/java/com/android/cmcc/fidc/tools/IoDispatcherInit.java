package com.android.cmcc.fidc.tools;

import kotlinx.coroutines.av;

/**
 * Single shared INSTANCE given to DispatcherHolder for the I/O dispatcher.
 */
final class IoDispatcherInit extends d.f.b.l implements d.f.a.a_2 {

  public static final IoDispatcherInit INSTANCE = new IoDispatcherInit();


  @Override
  public final Object invoke() {
    return av.tW();
  }

  IoDispatcherInit() {
    super(0);
  }
}
