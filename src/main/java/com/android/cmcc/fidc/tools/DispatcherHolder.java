package com.android.cmcc.fidc.tools;

import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Each dispatcher sits in a kotlin.Lazy built from its init object. Only the main one is read, through
 * getValue.
 */
public class DispatcherHolder {
  private final kotlin.Lazy mainDispatcher;
  private final kotlin.Lazy ioDispatcher;
  private final kotlin.Lazy defaultDispatcher;

  public final CoroutineDispatcher getMainDispatcher() {
    return (CoroutineDispatcher) this.mainDispatcher.getValue();
  }

  public DispatcherHolder() {
    this.mainDispatcher = LazyKt.lazy(MainDispatcherInit.INSTANCE);
    this.ioDispatcher = LazyKt.lazy(IoDispatcherInit.INSTANCE);
    this.defaultDispatcher = LazyKt.lazy(DefaultDispatcherInit.INSTANCE);
  }
}
