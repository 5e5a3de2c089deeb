package com.google.crypto.keys.proto;

import com.google.b.a.g.a.bd;
import com.google.b.a.g.a.h;
import com.google.b.a.g.a.p;
import com.google.b.a.g.a.x;

/**
 * Represents a concrete key together with its parameters.
 */
public final class KeyWithParams extends x<KeyWithParams, KeyWithParams.Builder>
    implements KeyWithParamsOrBuilder {
  @SuppressWarnings("ProtoFieldNullability")
  private KeyParams params_;
  public static final int KEY_VALUE_FIELD_NUMBER = 3;

  public com.google.b.a.g.a.h keyValue_ = h.Ho;

  private KeyWithParams() {}

  public static final int VERSION_FIELD_NUMBER = 1;
  public static final int PARAMS_FIELD_NUMBER = 2;
  private static final KeyWithParams DEFAULT_INSTANCE;
  private static volatile bd<KeyWithParams> PARSER;
  public int version_;

  public final KeyParams getParams() {
    return params_ == null ? KeyParams.getDefaultInstance() : params_;
  }

  public static KeyWithParams parseFrom(com.google.b.a.g.a.h data, p extensionRegistry) {
    return x.a(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static com.google.crypto.keys.proto.KeyWithParams.Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.jx();
  }

  @Override
  public final Object a(com.google.b.a.g.a.x.e_2 methodToInvoke) {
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
        final String info = "";
        return a(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        bd<KeyWithParams> parser =
            PARSER;
        if (parser == null) {
          synchronized (KeyWithParams.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new b_2<KeyWithParams>(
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
    x.a(KeyWithParams.class, DEFAULT_INSTANCE);
  }

  public static final class Builder
      extends com.google.b.a.g.a.x.a_2<KeyWithParams, Builder>
      implements KeyWithParamsOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public final Builder clearVersion() {
      jE();
      ((KeyWithParams) Jz).version_ = 0;
      return this;
    }

    public final Builder setParams(KeyParams params) {
      jE();
      // throws on null
      params.getClass();
      ((KeyWithParams) Jz).params_ = params;
      return this;
    }

    public final Builder setKeyValue(com.google.b.a.g.a.h value) {
      jE();
      // throws on null
      value.getClass();
      ((KeyWithParams) Jz).keyValue_ = value;
      return this;
    }
  }
}
