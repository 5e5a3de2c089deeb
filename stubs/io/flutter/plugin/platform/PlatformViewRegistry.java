// Stand-in for the Flutter embedding: the view factories by view type. The Dart side's request for a
// platform view is played in through create().
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class PlatformViewRegistry {
  private final Map<String, PlatformViewFactory> factories = new HashMap<>();

  public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
    return factories.putIfAbsent(viewTypeId, factory) == null;
  }

  /** The Dart side asks for a view of this type; null when no factory has the type. */
  public PlatformView create(Context context, String viewTypeId, int viewId, Object args) {
    PlatformViewFactory factory = factories.get(viewTypeId);
    return factory == null ? null : factory.create(context, viewId, args);
  }
}
