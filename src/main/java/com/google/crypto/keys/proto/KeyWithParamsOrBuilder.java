package com.google.crypto.keys.proto;

import com.google.b.a.g.a.aw;

/**
 * Allows to store raw key values together with their key parameters.
 */
public interface KeyWithParamsOrBuilder extends aw {
}
