package com.google.crypto.keys.proto;

import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class IvSizeParams extends GeneratedMessageLite<IvSizeParams, IvSizeParams.Builder>
    implements IvSizeParamsOrBuilder {

  private IvSizeParams() {}

  public static final int IV_SIZE_FIELD_NUMBER = 1;
  private static final IvSizeParams DEFAULT_INSTANCE;
  private static volatile Parser<IvSizeParams> PARSER;

  @Override
  protected final Object dynamicMethod(com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE:
        return new IvSizeParams();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        final Object[] objects = new Object[] {
            "ivSize_",
        };
        final String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<IvSizeParams> parser =
            PARSER;
        if (parser == null) {
          synchronized (IvSizeParams.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<IvSizeParams>(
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
    DEFAULT_INSTANCE = new IvSizeParams();
    GeneratedMessageLite.registerDefaultInstance(IvSizeParams.class, DEFAULT_INSTANCE);
  }

  public static final class Builder
      extends com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder<IvSizeParams, Builder>
      implements IvSizeParamsOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  public static IvSizeParams getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public int ivSize_;
}
