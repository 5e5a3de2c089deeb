package com.google.crypto.keys.proto;

import com.google.b.a.g.a.bd;
import com.google.b.a.g.a.x;

public final class IvSizeParams extends x<IvSizeParams, IvSizeParams.Builder>
    implements IvSizeParamsOrBuilder {

  private IvSizeParams() {}

  public static final int IV_SIZE_FIELD_NUMBER = 1;
  private static final IvSizeParams DEFAULT_INSTANCE;
  private static volatile bd<IvSizeParams> PARSER;

  @Override
  public final Object a(com.google.b.a.g.a.x.e_2 methodToInvoke) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE:
        return new IvSizeParams();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        final Object[] objects = new Object[] {
            "ivSize_",
        };
        final String info = "";
        return a(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        bd<IvSizeParams> parser =
            PARSER;
        if (parser == null) {
          synchronized (IvSizeParams.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new b_2<IvSizeParams>(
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
    x.a(IvSizeParams.class, DEFAULT_INSTANCE);
  }

  public static final class Builder
      extends com.google.b.a.g.a.x.a_2<IvSizeParams, Builder>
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
