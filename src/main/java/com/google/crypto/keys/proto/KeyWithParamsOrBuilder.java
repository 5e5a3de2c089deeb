package com.google.crypto.keys.proto;

import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

/**
 * Allows to store raw key values together with their key parameters.
 */
public interface KeyWithParamsOrBuilder extends MessageLiteOrBuilder {
}
