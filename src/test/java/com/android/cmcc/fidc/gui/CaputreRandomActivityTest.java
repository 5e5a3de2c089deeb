package com.android.cmcc.fidc.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.widget.SeekBar;

import com.android.cmcc.fidc.R;
import com.android.cmcc.fidc.tools.TorchController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class CaputreRandomActivityTest {

    @Test
    public void theLoupeEnlargesTheFinderAndLightsTheTorch() {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        CaputreRandomActivity activity = Robolectric.buildActivity(CaputreRandomActivity.class).setup().get();
        ((SeekBar) activity.findViewById(R.id.scaleSeek)).setProgress(50);
        assertEquals(3f, activity.findViewById(R.id.view_finder).getScaleX(), 0.001f);
        activity.findViewById(R.id.flash_button).performClick();
        assertEquals(1, TorchController.getInstance().getStatus());
        activity.findViewById(R.id.flash_off).performClick();
        assertEquals(0, TorchController.getInstance().getStatus());
    }
}
