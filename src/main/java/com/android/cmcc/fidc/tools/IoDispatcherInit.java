/*
 * Function with no arguments that returns Dispatchers.getIO(); DispatcherHolder wraps its single
 * instance in LazyKt.lazy, so it is fetched on first read.
 */
package com.android.cmcc.fidc.tools;

import kotlinx.coroutines.Dispatchers;

final class IoDispatcherInit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

  public static final IoDispatcherInit INSTANCE = new IoDispatcherInit();


  @Override
  public final Object invoke() {
    return Dispatchers.getIO();
  }

  IoDispatcherInit() {
    super(0);
  }
}
