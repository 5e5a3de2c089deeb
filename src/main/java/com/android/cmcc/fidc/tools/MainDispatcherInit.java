package com.android.cmcc.fidc.tools;

import kotlinx.coroutines.av;

/**
 * Single shared INSTANCE given to DispatcherHolder for the main dispatcher.
 */
final class MainDispatcherInit extends d.f.b.l implements d.f.a.a_2 {

  public static final MainDispatcherInit INSTANCE = new MainDispatcherInit();

  @Override
  public final Object invoke() {
    return av.bx();
  }

  MainDispatcherInit() {
    super(0);
  }
}
