// Stand-in for the marker-clustering utility of the Baidu Map SDK (outside code, not to be had here).
// An item as the algorithm holds it, with its point on the world plane (0..1 each way, Mercator).
package com.baidu.mapapi.clusterutil.clustering.algo;

import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

public final class QuadItem<T extends ClusterItem> implements ClusterItem {
    final T item;
    final double x;
    final double y;

    QuadItem(T item) {
        this.item = item;
        LatLng position = item.getPosition();
        double sin = Math.sin(Math.toRadians(position.latitude));
        this.x = position.longitude / 360 + 0.5;
        this.y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public T getItem() {
        return item;
    }

    @Override
    public LatLng getPosition() {
        return item.getPosition();
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        return item.getBitmapDescriptor();
    }
}
