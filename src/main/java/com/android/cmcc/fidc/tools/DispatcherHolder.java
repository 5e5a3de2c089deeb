package com.android.cmcc.fidc.tools;

import d.h_2;

import kotlinx.coroutines.ac;

/**
 * Each dispatcher sits in a d.g_2 built from its init object. Only the main one is read, through
 * getValue.
 */
public class DispatcherHolder {
  private final d.g_2 mainDispatcher;
  private final d.g_2 ioDispatcher;
  private final d.g_2 defaultDispatcher;

  public final ac getMainDispatcher() {
    return (ac) this.mainDispatcher.getValue();
  }

  public DispatcherHolder() {
    this.mainDispatcher = h_2.e((d.f.a.a_2) MainDispatcherInit.INSTANCE);
    this.ioDispatcher = h_2.e((d.f.a.a_2) IoDispatcherInit.INSTANCE);
    this.defaultDispatcher = h_2.e((d.f.a.a_2) DefaultDispatcherInit.INSTANCE);
  }
}
