package com.android.cmcc.fidc.tools;

import kotlinx.coroutines.av;

/**
 * Single shared INSTANCE given to DispatcherHolder for the default dispatcher.
 */
final class DefaultDispatcherInit extends d.f.b.l implements d.f.a.a_2 {

  public static final DefaultDispatcherInit INSTANCE = new DefaultDispatcherInit();

  @Override
  public final Object invoke() {
    return av.tV();
  }

  DefaultDispatcherInit() {
    super(0);
  }
}
