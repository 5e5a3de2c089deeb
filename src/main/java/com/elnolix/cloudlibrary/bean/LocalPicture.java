/*
 * A picture file with a GPS position that a Baidu map clustering layer can place as a marker. It
 * uses its coordinates as the position and a decoded copy of the image as the icon. Equality and
 * hashing go by file path, so the same picture counts as one item in hashed collections.
 */
package com.elnolix.cloudlibrary.bean;

import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.zenribex.dmcsdk.model.DMFileWithGps;
import com.elnolix.cloudlibrary.util.Kits;

public class LocalPicture extends DMFileWithGps implements ClusterItem {

    public LocalPicture(String name, String path, String shortPath, long fileSize, long createTime, double latitude, double longitude, int height, String thumbPath) {
        super(name, path, shortPath, 0, 0, fileSize, createTime, latitude, longitude);
        this.height = height;
        this.thumbPath = thumbPath;
    }

    /**
     * Used as both the requested width and height when decoding the marker bitmap.
     */
    public int height;

    public String thumbPath;

    @Override
    public LatLng getPosition() {
        return new LatLng(mLatitude, mLongtitude);
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // Decodes the file at mPath on every call, not thumbPath.
        return BitmapDescriptorFactory.fromBitmap(Kits.Bitmap.decodeSampledBitmapFromFile(this.mPath, height, height, 1));
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    public int hashCode() {
        if (this.mPath != null) {
            return this.mPath.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Equal objects always share mPath, which keeps this consistent with hashCode; coordinates
        // are compared exactly with ==.
        if (this.mPath != null) {
            LocalPicture picture = (LocalPicture) obj;
            return this.mPath.equals(picture.mPath)
                    && this.mLatitude == picture.mLatitude
                    && this.mLongtitude == picture.mLongtitude;
        }
        return super.equals(obj);
    }

}
