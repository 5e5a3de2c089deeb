// Stand-in for the marker-clustering utility of the Baidu Map SDK (outside code, not to be had here).
// Shows clusters on the map as markers.
package com.baidu.mapapi.clusterutil.clustering.view;

import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.map.Marker;

import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Set<Cluster<T>> clusters);

    /** The cluster a marker shows; null for another marker. */
    Cluster<T> getCluster(Marker marker);

    void clear();
}
