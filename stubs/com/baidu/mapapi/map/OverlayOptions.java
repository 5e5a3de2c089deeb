// Stand-in for the Baidu Map SDK (a map renderer and service, not to be had here): what is drawn over the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
