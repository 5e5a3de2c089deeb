// Stand-in for the marker-clustering utility of the Baidu Map SDK (outside code, not to be had here).
package com.baidu.mapapi.clusterutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Marks a cluster's thumbnail for the map: the picture framed in white with the number of pictures
 * of the cluster in a red badge at its top right corner.
 */
public class BadgViewPostprocessor extends BasePostprocessor {

    private final float density;
    private final Cluster<?> cluster;

    public BadgViewPostprocessor(Context context, Cluster<?> cluster) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.cluster = cluster;
    }

    @Override
    public void process(Bitmap dest, Bitmap source) {
        Canvas canvas = new Canvas(dest);
        canvas.drawColor(Color.WHITE);
        int frame = Math.round(2 * density);
        canvas.drawBitmap(Bitmap.createScaledBitmap(source, Math.max(1, dest.getWidth() - 2 * frame),
                Math.max(1, dest.getHeight() - 2 * frame), true), frame, frame, null);

        float radius = Math.min(dest.getWidth(), dest.getHeight()) / 5f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        canvas.drawCircle(dest.getWidth() - radius, radius, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius * 1.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(cluster.getSize()), dest.getWidth() - radius,
                radius - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
