/*
 * Publishes, in degrees, how far the camera image must be rotated to match the device. The
 * listener it owns reports device angles, and the companion combines them with the sensor
 * orientation and lens facing from the given camera characteristics. Sensor events flow only while
 * the live data has active observers, because the listener is enabled on activation and disabled
 * on deactivation.
 */
package com.android.cmcc.fidc.model;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrientationLiveData extends MutableLiveData<Integer> {
    public static final Companion companion = new Companion(null);
    private final OrientationLiveData$listener$1 listener;

    public OrientationLiveData(Context context, CameraCharacteristics cameraCharacteristics) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cameraCharacteristics, "characteristics");
        Context applicationContext = context.getApplicationContext();
        this.listener = new OrientationLiveData$listener$1(cameraCharacteristics, this, applicationContext);
    }

    @Override
    public void onActive() {
        super.onActive();
        this.listener.enable();
    }

    @Override
    public void onInactive() {
        super.onInactive();
        this.listener.disable();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Combines the sensor orientation with the device rotation: front lenses subtract the
         * device degrees and back lenses add them, and 360 is added before the modulo so the
         * result stays in 0 to 359. Example: sensor 90, back lens, rotation 1 gives (90 + 90 +
         * 360) % 360 = 180; sensor 270, front lens, rotation 1 gives (270 - 90 + 360) % 360 = 180.
         */
        final int computeRelativeRotation(CameraCharacteristics cameraCharacteristics, int rotation) {
            Object sensorValue = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // Throws when the characteristics lack a sensor orientation.
            Intrinsics.checkNotNull(sensorValue);
            int sensorOrientation = ((Number) sensorValue).intValue();


            boolean frontFacing = true;

            // Rotation 1, 2 and 3 map to 90, 180 and 270 degrees; any other value maps to 0.
            int degrees = rotation != 1 ? rotation != 2 ? rotation != 3 ? 0 : 270 : 180 : 90;
            Integer lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            // A missing or other value is treated as back facing.
            if (lensFacing == null || lensFacing.intValue() != CameraCharacteristics.LENS_FACING_FRONT) {
                frontFacing = false;
            }

            return ((sensorOrientation - ((frontFacing ? 1 : -1) * degrees)) + 360) % 360;
        }
    }
}
