package com.google.crypto.keys.proto;

import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

/**
 * Represents a concrete key together with its parameters.
 */
public final class KeyWithParams extends GeneratedMessageLite<KeyWithParams, KeyWithParams.Builder>
    implements KeyWithParamsOrBuilder {
  @SuppressWarnings("ProtoFieldNullability")
  private KeyParams params_;
  public static final int KEY_VALUE_FIELD_NUMBER = 3;

  public com.google.crypto.tink.shaded.protobuf.ByteString keyValue_ = ByteString.EMPTY;

  private KeyWithParams() {}

  public static final int VERSION_FIELD_NUMBER = 1;
  public static final int PARAMS_FIELD_NUMBER = 2;
  private static final KeyWithParams DEFAULT_INSTANCE;
  private static volatile Parser<KeyWithParams> PARSER;
  public int version_;

  public final KeyParams getParams() {
    return params_ == null ? KeyParams.getDefaultInstance() : params_;
  }

  public static KeyWithParams parseFrom(com.google.crypto.tink.shaded.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static com.google.crypto.keys.proto.KeyWithParams.Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  protected final Object dynamicMethod(com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE:
        return new KeyWithParams();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        final Object[] objects = new Object[] {
            "version_",
            "params_",
            "keyValue_",
        };
        final String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\t\u0003\n";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<KeyWithParams> parser =
            PARSER;
        if (parser == null) {
          synchronized (KeyWithParams.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<KeyWithParams>(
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
    DEFAULT_INSTANCE = new KeyWithParams();
    GeneratedMessageLite.registerDefaultInstance(KeyWithParams.class, DEFAULT_INSTANCE);
  }

  public static final class Builder
      extends com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder<KeyWithParams, Builder>
      implements KeyWithParamsOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public final Builder clearVersion() {
      copyOnWrite();
      instance.version_ = 0;
      return this;
    }

    public final Builder setParams(KeyParams params) {
      copyOnWrite();
      // throws on null
      params.getClass();
      instance.params_ = params;
      return this;
    }

    public final Builder setKeyValue(com.google.crypto.tink.shaded.protobuf.ByteString value) {
      copyOnWrite();
      // throws on null
      value.getClass();
      instance.keyValue_ = value;
      return this;
    }
  }
}
