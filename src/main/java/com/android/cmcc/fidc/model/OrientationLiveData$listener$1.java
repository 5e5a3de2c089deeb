/*
 * Turns raw device orientation events into a camera-relative rotation, and posts it to the owning
 * OrientationLiveData only when it differs from the current value.
 */
package com.android.cmcc.fidc.model;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.view.OrientationEventListener;

public final class OrientationLiveData$listener$1 extends OrientationEventListener {
    final CameraCharacteristics $characteristics;
    final OrientationLiveData this$0;

    OrientationLiveData$listener$1(CameraCharacteristics cameraCharacteristics, OrientationLiveData orientationLiveData, Context context) {
        super(context);
        this.$characteristics = cameraCharacteristics;
        this.this$0 = orientationLiveData;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int rotation = 0;
        // Buckets the angle into quarter turns, where up to 45 and above 315 give 0. So 100 gives
        // 1, 200 gives 2, 300 gives 3 and 330 gives 0, and the unknown reading -1 also gives 0.
        if (!(orientation <= 45)) {
            if (orientation <= 135) {
                rotation = 1;
            } else if (orientation <= 225) {
                rotation = 2;
            } else if (orientation <= 315) {
                rotation = 3;
            }
        }
        int relativeRotation = OrientationLiveData.companion.computeRelativeRotation(this.$characteristics, rotation);

        Integer value = this.this$0.getValue();

        // Skipping an equal value avoids waking observers on every small tilt within the same
        // bucket.
        if (value == null || relativeRotation != value.intValue()) {
            this.this$0.postValue(Integer.valueOf(relativeRotation));
        }
    }
}
