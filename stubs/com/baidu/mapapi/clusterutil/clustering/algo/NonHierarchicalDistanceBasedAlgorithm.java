// Stand-in for the marker-clustering utility of the Baidu Map SDK (outside code, not to be had here).
// Groups items lying within 100 pixels of each other at a zoom: each item not yet taken starts a cluster
// at its point and takes the free items around it.
package com.baidu.mapapi.clusterutil.clustering.algo;

import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> {
    public static final int MAX_DISTANCE_AT_ZOOM = 100;

    private final List<QuadItem<T>> items = new ArrayList<>();

    public synchronized void addItem(T item) {
        items.add(new QuadItem<>(item));
    }

    public synchronized void addItems(Collection<T> items) {
        for (T item : items) {
            addItem(item);
        }
    }

    public synchronized void clearItems() {
        items.clear();
    }

    public synchronized Collection<QuadItem<T>> getQuadItems() {
        return new ArrayList<>(items);
    }

    public synchronized Set<Cluster<T>> getClusters(double zoom) {
        double span = MAX_DISTANCE_AT_ZOOM / (256 * Math.pow(2, zoom));
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        Set<QuadItem<T>> taken = new HashSet<>();
        for (QuadItem<T> candidate : items) {
            if (!taken.add(candidate)) {
                continue;
            }
            StaticCluster<T> cluster = new StaticCluster<>(candidate.getPosition());
            cluster.add(candidate.item);
            for (QuadItem<T> other : items) {
                if (!taken.contains(other) && Math.abs(other.x - candidate.x) <= span / 2
                        && Math.abs(other.y - candidate.y) <= span / 2) {
                    taken.add(other);
                    cluster.add(other.item);
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }
}
