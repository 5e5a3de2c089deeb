/*
 * Switches the device flashlight on and off through one shared instance and reports the state as 1
 * for on and 0 for off. On API 23 and later it calls CameraManager.setTorchMode on camera id "0".
 * On API 21 and 22 it opens the legacy Camera, sets torch flash mode and starts preview, then
 * keeps that Camera until turnOff releases it. When CameraManager cannot be obtained, as below API
 * 21, or the state already matches the request, both methods only return the current state.
 */
package com.android.cmcc.fidc.tools;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

public final class TorchController {
    private static final TorchController INSTANCE = new TorchController();
    /**
     * Fetched from the context on the first turnOn or turnOff call on API 21 or later and then
     * reused.
     */
    private CameraManager cameraManager;
    /**
     * Holds the state this class last set. It is never read back from the hardware.
     */
    private boolean status = false;
    /**
     * Used only on the pre-M path, and it is non-null between a successful open in turnOn and the
     * release in turnOff.
     */
    private Camera camera = null;

    public static TorchController getInstance() {
        return INSTANCE;
    }

    public final int getStatus() {
        return status ? 1 : 0;
    }

    public final int turnOn(Context context) {
        if (cameraManager == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
        CameraManager cameraManager = this.cameraManager;
        if (cameraManager != null) {
            if (status) {
                return getStatus();
            }
            // Because the enclosing check needs a CameraManager, this legacy branch runs only on
            // API 21 and 22.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    //Use CameraManager to control the flashlight
                    cameraManager.setTorchMode("0", true);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else {
                //Use Camera to control the flashlight
                FeatureInfo[] list = context.getPackageManager().getSystemAvailableFeatures();
                // The loop scans the system features for FEATURE_CAMERA_FLASH, and the null check
                // keeps the camera from being opened twice.
                for (FeatureInfo f : list) {
                    if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {    //There is a flash on the device
                        try {
                        if (camera == null)
                            camera = android.hardware.Camera.open();
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                        camera.startPreview();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            status = true;
        }

        return getStatus();
    }

    public final int turnOff(Context context) {
        if (cameraManager == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
        CameraManager cameraManager = this.cameraManager;
        if (cameraManager != null) {
            if (!status) {
                return getStatus();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    //Use CameraManager to control the flashlight
                    cameraManager.setTorchMode("0", false);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            } else {
                // Releasing the camera frees it for other users, and nulling the field lets a
                // later turnOn open it again.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            }
            status = false;
        }

        return getStatus();
    }

}
