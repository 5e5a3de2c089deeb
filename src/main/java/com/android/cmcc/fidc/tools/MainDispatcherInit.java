/*
 * Function with no arguments that returns Dispatchers.getMain(); DispatcherHolder wraps its single
 * instance in LazyKt.lazy and reads it through getMainDispatcher.
 */
package com.android.cmcc.fidc.tools;

import kotlinx.coroutines.Dispatchers;

final class MainDispatcherInit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

  public static final MainDispatcherInit INSTANCE = new MainDispatcherInit();

  @Override
  public final Object invoke() {
    return Dispatchers.getMain();
  }

  MainDispatcherInit() {
    super(0);
  }
}
