// Stand-in for the Baidu Map SDK (a map renderer and service, not to be had here): a move of the map.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
