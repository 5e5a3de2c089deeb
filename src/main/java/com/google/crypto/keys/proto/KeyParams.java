package com.google.crypto.keys.proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.Parser;

/** The parameters message a key carries; it has no fields of its own here. */
public final class KeyParams extends GeneratedMessageLite<KeyParams, KeyParams.Builder> {

  private KeyParams() {}

  private static final KeyParams DEFAULT_INSTANCE;
  private static volatile Parser<KeyParams> PARSER;

  @Override
  protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE:
        return new KeyParams();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<KeyParams> parser = PARSER;
        if (parser == null) {
          synchronized (KeyParams.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<KeyParams>(DEFAULT_INSTANCE);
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
    DEFAULT_INSTANCE = new KeyParams();
    GeneratedMessageLite.registerDefaultInstance(KeyParams.class, DEFAULT_INSTANCE);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<KeyParams, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  public static KeyParams getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
