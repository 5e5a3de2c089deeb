// Stand-in for the marker-clustering utility of the Baidu Map SDK (outside code, not to be had here).
// Groups items at the map's deepest zoom, so that only items at the same place share a cluster.
package com.baidu.mapapi.clusterutil;

import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.clusterutil.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.baidu.mapapi.clusterutil.clustering.algo.QuadItem;

import java.util.List;
import java.util.Set;

public final class BaiduMapAlgorithmTool {
    public static final int MAX_ZOOM = 21;

    private BaiduMapAlgorithmTool() {
    }

    /** The items may be an algorithm's quad items: the clusters hold the items they wrap. */
    public static Set<Cluster<ClusterItem>> getClustersOfMaxZoom(List<? extends ClusterItem> items) {
        NonHierarchicalDistanceBasedAlgorithm<ClusterItem> algorithm = new NonHierarchicalDistanceBasedAlgorithm<>();
        for (ClusterItem item : items) {
            algorithm.addItem(item instanceof QuadItem ? ((QuadItem<?>) item).getItem() : item);
        }
        return algorithm.getClusters(MAX_ZOOM);
    }
}
