package com.android.cmcc.fidc.tools;

import kotlinx.coroutines.ah;
import kotlinx.coroutines.av;
import kotlinx.coroutines.bv;

/**
 * Application-wide coroutine scope. Its context is the dispatcher fixed once in the static block.
 */
public final class AppScope implements ah {
  public static final AppScope INSTANCE = new AppScope();
  private static final bv dispatcher;

  private AppScope() {
  }

  @Override
  public d.c.f_2 getCoroutineContext() {
    return (d.c.f_2)dispatcher;
  }

  static {
    dispatcher = av.tV().uz();
  }
}
