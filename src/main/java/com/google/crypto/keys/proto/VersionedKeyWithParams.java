package com.google.crypto.keys.proto;

import com.google.b.a.g.a.bd;
import com.google.b.a.g.a.h;
import com.google.b.a.g.a.p;
import com.google.b.a.g.a.x;

public final class VersionedKeyWithParams extends x<VersionedKeyWithParams, VersionedKeyWithParams.Builder>
    implements VersionedKeyWithParamsOrBuilder {
  public static final int VERSION_FIELD_NUMBER = 1;

  public int version_;
  public static final int PARAMS_FIELD_NUMBER = 2;

  @SuppressWarnings("ProtoFieldNullability")
  private VersionedKeyParams params_;

  public static final int KEY_VALUE_FIELD_NUMBER = 3;

  public com.google.b.a.g.a.h keyValue_ = h.Ho;

  private VersionedKeyWithParams() {}

  public final VersionedKeyParams getParams() {
    return params_ == null ? VersionedKeyParams.getDefaultInstance() : params_;
  }

  private static final VersionedKeyWithParams DEFAULT_INSTANCE;
  private static volatile bd<VersionedKeyWithParams> PARSER;

  public static VersionedKeyWithParams parseFrom(com.google.b.a.g.a.h data, p extensionRegistry) {
    return x.a(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static com.google.crypto.keys.proto.VersionedKeyWithParams.Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.jx();
  }

  @Override
  public final Object a(com.google.b.a.g.a.x.e_2 methodToInvoke) {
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
        final String info = "";
        return a(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        bd<VersionedKeyWithParams> parser =
            PARSER;
        if (parser == null) {
          synchronized (VersionedKeyWithParams.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new b_2<VersionedKeyWithParams>(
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
    x.a(VersionedKeyWithParams.class, DEFAULT_INSTANCE);
  }

  public static final class Builder
      extends com.google.b.a.g.a.x.a_2<VersionedKeyWithParams, Builder>
      implements VersionedKeyWithParamsOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public final Builder clearVersion() {
      jE();
      ((VersionedKeyWithParams) Jz).version_ = 0;
      return this;
    }

    public final Builder setParams(VersionedKeyParams params) {
      jE();
      // throws on null
      params.getClass();
      ((VersionedKeyWithParams) Jz).params_ = params;
      return this;
    }

    public final Builder setKeyValue(com.google.b.a.g.a.h value) {
      jE();
      // throws on null
      value.getClass();
      ((VersionedKeyWithParams) Jz).keyValue_ = value;
      return this;
    }
  }
}
