// Stand-in for the marker-clustering utility of the Baidu Map SDK (outside code, not to be had here).
// Turns a picture into a cluster's marker icon: the picture with the number of the cluster's items in a badge
// at its top right corner.
package com.baidu.mapapi.clusterutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.facebook.imagepipeline.request.BasePostprocessor;

public class BadgViewPostprocessor extends BasePostprocessor {
    private final Cluster<?> cluster;

    public BadgViewPostprocessor(Context context, Cluster<?> cluster) {
        this.cluster = cluster;
    }

    @Override
    public void process(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 4f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        canvas.drawCircle(bitmap.getWidth() - radius, radius, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(cluster.getSize()), bitmap.getWidth() - radius, radius * 1.35f, paint);
    }
}
