package com.google.crypto.keys.proto;

import com.google.b.a.g.a.bd;
import com.google.b.a.g.a.p;
import com.google.b.a.g.a.x;

public final class KeySizeFormat extends x<KeySizeFormat, KeySizeFormat.Builder>
    implements KeySizeFormatOrBuilder {
  @SuppressWarnings("ProtoFieldNullability")
  private IvSizeParams params_;
  public int keySize_;

  private KeySizeFormat() {}

  public static final int PARAMS_FIELD_NUMBER = 1;
  public static final int KEY_SIZE_FIELD_NUMBER = 2;
  private static final KeySizeFormat DEFAULT_INSTANCE;
  private static volatile bd<KeySizeFormat> PARSER;

  public final IvSizeParams getParams() {
    return params_ == null ? IvSizeParams.getDefaultInstance() : params_;
  }

  public static KeySizeFormat parseFrom(com.google.b.a.g.a.h data, p extensionRegistry) {
    return x.a(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  @Override
  public final Object a(com.google.b.a.g.a.x.e_2 methodToInvoke) {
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
        final String info = "";
        return a(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        bd<KeySizeFormat> parser =
            PARSER;
        if (parser == null) {
          synchronized (KeySizeFormat.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new b_2<KeySizeFormat>(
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
    x.a(KeySizeFormat.class, DEFAULT_INSTANCE);
  }

  public static final class Builder
      extends com.google.b.a.g.a.x.a_2<KeySizeFormat, Builder>
      implements KeySizeFormatOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  public static KeySizeFormat getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
