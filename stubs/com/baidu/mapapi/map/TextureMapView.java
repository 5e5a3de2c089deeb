// Stand-in for the Baidu Map SDK's TextureMapView (a map renderer and service, not to be had here): a
// MapView drawn on a texture, here the same blank frame.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
