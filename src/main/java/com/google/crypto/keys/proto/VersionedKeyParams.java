package com.google.crypto.keys.proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.Parser;

/** The parameters message a key carries; it has no fields of its own here. */
public final class VersionedKeyParams extends GeneratedMessageLite<VersionedKeyParams, VersionedKeyParams.Builder> {

  private VersionedKeyParams() {}

  private static final VersionedKeyParams DEFAULT_INSTANCE;
  private static volatile Parser<VersionedKeyParams> PARSER;

  @Override
  protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE:
        return new VersionedKeyParams();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<VersionedKeyParams> parser = PARSER;
        if (parser == null) {
          synchronized (VersionedKeyParams.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<VersionedKeyParams>(DEFAULT_INSTANCE);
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
    DEFAULT_INSTANCE = new VersionedKeyParams();
    GeneratedMessageLite.registerDefaultInstance(VersionedKeyParams.class, DEFAULT_INSTANCE);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<VersionedKeyParams, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  public static VersionedKeyParams getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
