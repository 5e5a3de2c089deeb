// Stand-in for the Baidu Map SDK (a map renderer and service, not to be had here): where the map looks
// (centre and zoom) and the area that shows, for a view of 1024 pixels each way.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {
    static final int VIEW_PIXELS = 1024;

    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
        // At zoom z the world is 256 * 2^z pixels wide.
        double lonSpan = 360.0 * VIEW_PIXELS / (256 * Math.pow(2, zoom));
        double latSpan = Math.min(lonSpan, 180);
        this.bound = new LatLngBounds(
                new LatLng(Math.min(target.latitude + latSpan / 2, 90), Math.min(target.longitude + lonSpan / 2, 180)),
                new LatLng(Math.max(target.latitude - latSpan / 2, -90), Math.max(target.longitude - lonSpan / 2, -180)));
    }

    public static final class Builder {
        private LatLng target = new LatLng(0, 0);
        private float zoom = 4;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
