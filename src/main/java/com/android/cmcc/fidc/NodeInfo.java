package com.android.cmcc.fidc;

/**
 * Pairs an int type with a name; both fields stay package-visible and writable.
 */
public final class NodeInfo {

  int type;

  String name;

  public NodeInfo(int i, String stringExtra) {
    this.type = i;
    this.name = stringExtra;
  }
}
