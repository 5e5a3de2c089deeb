// Stand-in for the Flutter embedding (an engine that can't be had here): the messenger between the
// Java side and the Dart side. It carries objects instead of encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
  /** Keeps the channel's handler; null removes it. */
  void setMessageHandler(String channel, BinaryMessageHandler handler);

  /** A message from the Java side to the Dart side. */
  void send(String channel, Object message);

  /** Receives what the Dart side sends on a channel; {@code reply} is the channel's own reply type. */
  interface BinaryMessageHandler {
    void onMessage(Object message, Object reply);
  }
}
