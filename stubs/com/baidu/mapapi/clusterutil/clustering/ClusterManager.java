// Stand-in for the marker-clustering utility of the Baidu Map SDK (outside code, not to be had here).
// Holds the items of a map and shows them clustered for the map's zoom: clustering runs off the main thread
// and its markers are drawn on it; a marker tap reaches the cluster or item listener.
package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.clusterutil.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.baidu.mapapi.clusterutil.clustering.view.ClusterRenderer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener {
    private final NonHierarchicalDistanceBasedAlgorithm<T> algorithm = new NonHierarchicalDistanceBasedAlgorithm<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;
    private OnMapClusterListener mapClusterListener;
    private OnMapClusterFinishListener mapClusterFinishListener;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /** The map has moved: the host clusters again for the new status. */
    public interface OnMapClusterListener {
        void onMapCluster(MapStatus mapStatus);
    }

    /** A clustering pass has been drawn. */
    public interface OnMapClusterFinishListener {
        void onMapClusterFinish();
    }

    public ClusterManager(Context context, BaiduMap map) {
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    public void setOnMapClusterListener(OnMapClusterListener listener) {
        mapClusterListener = listener;
    }

    public void setOnMapClusterListener(OnMapClusterFinishListener listener) {
        mapClusterFinishListener = listener;
    }

    public void addItems(Collection<T> items) {
        algorithm.addItems(items);
    }

    public void clearItems() {
        algorithm.clearItems();
    }

    public void clearMarkerAndItems() {
        clearItems();
        if (renderer != null) {
            renderer.clear();
        }
    }

    /** Clusters the items for the zoom and draws those inside the bounds. */
    public void cluster(float zoom, LatLngBounds bounds) {
        executor.execute(() -> {
            Set<Cluster<T>> shown = new LinkedHashSet<>();
            for (Cluster<T> cluster : algorithm.getClusters(zoom)) {
                if (bounds == null || bounds.contains(cluster.getPosition())) {
                    shown.add(cluster);
                }
            }
            mainHandler.post(() -> {
                if (renderer != null) {
                    renderer.onClustersChanged(shown);
                }
                if (mapClusterFinishListener != null) {
                    mapClusterFinishListener.onMapClusterFinish();
                }
            });
        });
    }

    public void shutDown() {
        executor.shutdownNow();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (mapClusterListener != null) {
            mapClusterListener.onMapCluster(status);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer == null ? null : renderer.getCluster(marker);
        if (cluster == null) {
            return false;
        }
        if (cluster.getSize() == 1) {
            return clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(cluster.getItems().get(0));
        }
        return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }
}
