/*
 * Function with no arguments that returns Dispatchers.getDefault(); DispatcherHolder passes its
 * single instance to LazyKt.lazy, so the dispatcher is fetched on first read.
 */
package com.android.cmcc.fidc.tools;

import kotlinx.coroutines.Dispatchers;

final class DefaultDispatcherInit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

  public static final DefaultDispatcherInit INSTANCE = new DefaultDispatcherInit();

  @Override
  public final Object invoke() {
    return Dispatchers.getDefault();
  }

  DefaultDispatcherInit() {
    super(0);
  }
}
