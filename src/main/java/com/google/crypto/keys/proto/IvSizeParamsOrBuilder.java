/*
 * Common type of IvSizeParams and its Builder; it adds no members to MessageLiteOrBuilder.
 */
package com.google.crypto.keys.proto;

import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

public interface IvSizeParamsOrBuilder extends MessageLiteOrBuilder {
}
