package com.google.crypto.keys.proto;

import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class KeySizeFormat extends GeneratedMessageLite<KeySizeFormat, KeySizeFormat.Builder>
    implements KeySizeFormatOrBuilder {
  @SuppressWarnings("ProtoFieldNullability")
  private IvSizeParams params_;
  public int keySize_;

  private KeySizeFormat() {}

  public static final int PARAMS_FIELD_NUMBER = 1;
  public static final int KEY_SIZE_FIELD_NUMBER = 2;
  private static final KeySizeFormat DEFAULT_INSTANCE;
  private static volatile Parser<KeySizeFormat> PARSER;

  public final IvSizeParams getParams() {
    return params_ == null ? IvSizeParams.getDefaultInstance() : params_;
  }

  public static KeySizeFormat parseFrom(com.google.crypto.tink.shaded.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  @Override
  protected final Object dynamicMethod(com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE:
        return new KeySizeFormat();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        final Object[] objects = new Object[] {
            "params_",
            "keySize_",
        };
        final String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0004";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<KeySizeFormat> parser =
            PARSER;
        if (parser == null) {
          synchronized (KeySizeFormat.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<KeySizeFormat>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  static {
    DEFAULT_INSTANCE = new KeySizeFormat();
    GeneratedMessageLite.registerDefaultInstance(KeySizeFormat.class, DEFAULT_INSTANCE);
  }

  public static final class Builder
      extends com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder<KeySizeFormat, Builder>
      implements KeySizeFormatOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  public static KeySizeFormat getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
