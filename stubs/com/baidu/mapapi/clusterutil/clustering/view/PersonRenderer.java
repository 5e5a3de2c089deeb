// Stand-in for the marker-clustering utility of the Baidu Map SDK (outside code, not to be had here).
// Draws each cluster as one marker at its centre, with the image of its first item.
package com.baidu.mapapi.clusterutil.clustering.view;

import android.content.Context;

import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PersonRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private final BaiduMap map;
    private final Map<Marker, Cluster<T>> markers = new HashMap<>();

    public PersonRenderer(Context context, BaiduMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    @Override
    public void onClustersChanged(Set<Cluster<T>> clusters) {
        clear();
        for (Cluster<T> cluster : clusters) {
            Marker marker = (Marker) map.addOverlay(new MarkerOptions().position(cluster.getPosition())
                    .icon(cluster.getItems().get(0).getBitmapDescriptor()));
            markers.put(marker, cluster);
        }
    }

    @Override
    public Cluster<T> getCluster(Marker marker) {
        return markers.get(marker);
    }

    @Override
    public void clear() {
        for (Marker marker : markers.keySet()) {
            map.removeOverlay(marker);
        }
        markers.clear();
    }
}
