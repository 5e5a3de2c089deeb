// Stand-in for the Flutter embedding: a channel's codec. Messages travel as objects here, so a codec
// only names the encoding a channel uses.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
