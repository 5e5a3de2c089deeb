// Stand-in for the Flutter embedding: the JSON codec of a BasicMessageChannel.
package io.flutter.plugin.common;

public final class JSONMessageCodec implements MessageCodec<Object> {
  public static final JSONMessageCodec INSTANCE = new JSONMessageCodec();

  private JSONMessageCodec() {
  }
}
