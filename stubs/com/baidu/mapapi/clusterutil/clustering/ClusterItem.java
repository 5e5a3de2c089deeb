// Stand-in for the marker-clustering utility of the Baidu Map SDK (outside code, not to be had here).
// A thing shown on the map at one point.
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    BitmapDescriptor getBitmapDescriptor();
}
