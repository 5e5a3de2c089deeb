/*
 * Process-wide coroutine scope whose context is the immediate main dispatcher, so work launched
 * from the main thread starts without being dispatched again.
 */
package com.android.cmcc.fidc.tools;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class AppScope implements CoroutineScope {
  public static final AppScope INSTANCE = new AppScope();
  private static final MainCoroutineDispatcher dispatcher;

  private AppScope() {
  }

  @Override
  public CoroutineContext getCoroutineContext() {
    return dispatcher;
  }

  static {
    dispatcher = Dispatchers.getMain().getImmediate();
  }
}
