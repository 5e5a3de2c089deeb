// Stand-in for the Flutter embedding: the engine's messenger. It keeps the handlers registered per
// channel, so that what the Dart side does (a method call, a message, a listen) can be played into
// them with receive(), and it keeps what the Java side sends, to be read back with sent().
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DartExecutor implements BinaryMessenger {
  private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
  private final Map<String, List<Object>> sent = new HashMap<>();

  public BinaryMessenger getBinaryMessenger() {
    return this;
  }

  @Override
  public void setMessageHandler(String channel, BinaryMessageHandler handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }

  @Override
  public void send(String channel, Object message) {
    sent.computeIfAbsent(channel, c -> new ArrayList<>()).add(message);
  }

  /**
   * The Dart side sends on a channel: a MethodCall with a MethodChannel.Result, a message with a
   * BasicMessageChannel.Reply, or "listen"/"cancel" with an EventChannel.EventSink. Returns false
   * when no handler is registered on the channel.
   */
  public boolean receive(String channel, Object message, Object reply) {
    BinaryMessageHandler handler = handlers.get(channel);
    if (handler == null) {
      return false;
    }
    handler.onMessage(message, reply);
    return true;
  }

  /** What the Java side has sent to the Dart side on a channel, oldest first. */
  public List<Object> sent(String channel) {
    return sent.getOrDefault(channel, new ArrayList<>());
  }
}
