package com.android.cmcc.fidc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;

import com.android.cmcc.fidc.R;
import com.android.cmcc.fidc.tools.TorchController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
public class CaputreRandomActivityTest {

    /** A back camera whose preview and still sizes are given. */
    private static void camera() {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1920, 1080)).addOutputSize(new Size(320, 240))
                .addOutputSize(0x21 /* JPEG stills, as the camera lists them (BLOB) */, new Size(4000, 3000)).build());
        shadowOf(cameras).addCamera("0", characteristics);
    }

    @Test
    public void theLoupeEnlargesTheFinderAndLightsTheTorch() {
        camera();
        CaputreRandomActivity activity = Robolectric.buildActivity(CaputreRandomActivity.class).setup().get();
        ((SeekBar) activity.findViewById(R.id.scaleSeek)).setProgress(50);
        assertEquals(3f, activity.findViewById(R.id.view_finder).getScaleX(), 0.001f);
        activity.findViewById(R.id.flash_button).performClick();
        assertEquals(1, TorchController.getInstance().getStatus());
        activity.findViewById(R.id.flash_off).performClick();
        assertEquals(0, TorchController.getInstance().getStatus());
    }

    @Test
    public void theFinderShowsTheCamerasPreviewAndTheButtonTakesAPicture() throws InterruptedException {
        camera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaputreRandomActivity activity = Robolectric.buildActivity(CaputreRandomActivity.class).setup().get();
        View finder = activity.findViewById(R.id.view_finder);
        for (SurfaceHolder.Callback callback : shadowOf((android.view.SurfaceView) finder).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(((android.view.SurfaceView) finder).getHolder());
        }
        View start = activity.findViewById(R.id.start_button);
        for (int i = 0; i < 200 && start.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            start.performClick();
        }
        assertFalse(start.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        // The preview's size (320x240, the largest the screen takes) sets the finder's shape.
        assertEquals(finder.getMeasuredWidth() * 3 / 4, finder.getMeasuredHeight());
    }
}
