// Stand-in for the Baidu Map SDK (a map renderer and service, not to be had here): the map's gestures.
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean zoomGestures = true;
    boolean allGestures = true;
    boolean compass;
    boolean overlookingGestures = true;
    boolean rotateGestures = true;

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }
}
