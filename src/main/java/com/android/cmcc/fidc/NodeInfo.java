package com.android.cmcc.fidc;

/**
 * Pairs an int type with a name; both fields stay package-visible and writable.
 */
public final class NodeInfo {

  int type;

  String name;

  public NodeInfo(int type, String name) {
    this.type = type;
    this.name = name;
  }
}
