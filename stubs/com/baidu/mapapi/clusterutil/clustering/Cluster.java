// Stand-in for the marker-clustering utility of the Baidu Map SDK (outside code, not to be had here).
// Items shown together as one marker.
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    List<T> getItems();

    int getSize();
}
