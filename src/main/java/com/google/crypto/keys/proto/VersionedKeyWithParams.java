package com.google.crypto.keys.proto;

import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class VersionedKeyWithParams extends GeneratedMessageLite<VersionedKeyWithParams, VersionedKeyWithParams.Builder>
    implements VersionedKeyWithParamsOrBuilder {
  public static final int VERSION_FIELD_NUMBER = 1;

  public int version_;
  public static final int PARAMS_FIELD_NUMBER = 2;

  @SuppressWarnings("ProtoFieldNullability")
  private VersionedKeyParams params_;

  public static final int KEY_VALUE_FIELD_NUMBER = 3;

  public com.google.crypto.tink.shaded.protobuf.ByteString keyValue_ = ByteString.EMPTY;

  private VersionedKeyWithParams() {}

  public final VersionedKeyParams getParams() {
    return params_ == null ? VersionedKeyParams.getDefaultInstance() : params_;
  }

  private static final VersionedKeyWithParams DEFAULT_INSTANCE;
  private static volatile Parser<VersionedKeyWithParams> PARSER;

  public static VersionedKeyWithParams parseFrom(com.google.crypto.tink.shaded.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static com.google.crypto.keys.proto.VersionedKeyWithParams.Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  protected final Object dynamicMethod(com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE:
        return new VersionedKeyWithParams();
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
        Parser<VersionedKeyWithParams> parser =
            PARSER;
        if (parser == null) {
          synchronized (VersionedKeyWithParams.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<VersionedKeyWithParams>(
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
    DEFAULT_INSTANCE = new VersionedKeyWithParams();
    GeneratedMessageLite.registerDefaultInstance(VersionedKeyWithParams.class, DEFAULT_INSTANCE);
  }

  public static final class Builder
      extends com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder<VersionedKeyWithParams, Builder>
      implements VersionedKeyWithParamsOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public final Builder clearVersion() {
      copyOnWrite();
      instance.version_ = 0;
      return this;
    }

    public final Builder setParams(VersionedKeyParams params) {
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
