package com.android.cmcc.fidc.gui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.cmcc.fidc.R;
import com.android.cmcc.fidc.databinding.FragmentCameraBinding;
import com.android.cmcc.fidc.model.OrientationLiveData;
import com.android.cmcc.fidc.tools.AlbumSaver;
import com.android.cmcc.fidc.tools.PreviewSizeChooser;
import com.android.cmcc.fidc.tools.SizeAreaComparator;
import com.android.cmcc.fidc.tools.TorchController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;

/**
 * The magnifier opened from the Flutter UI ("open_loupe"): the camera's preview fills the view
 * finder, which the scale bar enlarges; the torch lights what is read, and 拍照 takes a picture
 * that is saved to the album.
 */
public class CaputreRandomActivity extends AppCompatActivity {
    private static final int REQUEST_CAMERA = 1;
    private FragmentCameraBinding binding;
    private CameraManager cameraManager;
    private String cameraId;
    private CameraCharacteristics characteristics;
    private OrientationLiveData relativeOrientation;
    private HandlerThread cameraThread;
    private Handler cameraHandler;
    private ImageReader imageReader;
    private CameraDevice camera;
    private CameraCaptureSession session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_camera);
        binding.flashButton.setOnClickListener(v -> TorchController.getInstance().turnOn(this));
        binding.flashOff.setOnClickListener(v -> TorchController.getInstance().turnOff(this));
        binding.backButton.setOnClickListener(v -> finish());
        binding.startButton.setOnClickListener(v -> takePhoto());
        binding.scaleSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 0 to 100 on the bar is 1x to 5x.
                float scale = 1f + progress * 4f / seekBar.getMax();
                binding.viewFinder.setScaleX(scale);
                binding.viewFinder.setScaleY(scale);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            String[] ids = cameraManager.getCameraIdList();
            for (String id : ids) {
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (cameraId == null || (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK)) {
                    cameraId = id;
                }
            }
            if (cameraId == null) {
                finish();
                return;
            }
            characteristics = cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            finish();
            return;
        }
        cameraThread = new HandlerThread("CameraThread");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
        relativeOrientation = new OrientationLiveData(this, characteristics);
        relativeOrientation.observe(this, orientation -> { });
        binding.viewFinder.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                Size previewSize = PreviewSizeChooser.chooseOptimalSize(binding.viewFinder.getDisplay(), characteristics, SurfaceHolder.class);
                binding.viewFinder.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
                if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                session = null;
                if (camera != null) {
                    camera.close();
                    camera = null;
                }
                if (imageReader != null) {
                    imageReader.close();
                    imageReader = null;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    /** Opens the camera, then runs its preview into the view finder. */
    @SuppressLint("MissingPermission")
    private void openCamera() {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size largest = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new SizeAreaComparator<Size>());
        imageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 3);
        try {
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice device) {
                    camera = device;
                    startPreview();
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice device) {
                    finish();
                }

                @Override
                public void onError(@NonNull CameraDevice device, int error) {
                    device.close();
                    finish();
                }
            }, cameraHandler);
        } catch (CameraAccessException e) {
            finish();
        }
    }

    private void startPreview() {
        try {
            camera.createCaptureSession(Arrays.asList(binding.viewFinder.getHolder().getSurface(), imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession captureSession) {
                            session = captureSession;
                            try {
                                CaptureRequest.Builder preview = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                                preview.addTarget(binding.viewFinder.getHolder().getSurface());
                                session.setRepeatingRequest(preview.build(), null, cameraHandler);
                            } catch (CameraAccessException e) {
                                finish();
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession captureSession) {
                            finish();
                        }
                    }, cameraHandler);
        } catch (CameraAccessException e) {
            finish();
        }
    }

    /** Takes a still picture; once the camera has it, it is saved to the album. */
    private void takePhoto() {
        if (session == null) {
            return;
        }
        binding.startButton.setEnabled(false);
        binding.progressBar.setVisibility(View.VISIBLE);
        Integer orientation = relativeOrientation.getValue();
        imageReader.setOnImageAvailableListener(reader -> {
            Image image = reader.acquireNextImage();
            boolean saved = savePhoto(image);
            image.close();
            runOnUiThread(() -> {
                binding.progressBar.setVisibility(View.GONE);
                binding.startButton.setEnabled(true);
                Toast.makeText(this, saved ? R.string.loupe_photo_saved : R.string.loupe_photo_failed, Toast.LENGTH_SHORT).show();
            });
        }, cameraHandler);
        try {
            CaptureRequest.Builder capture = session.getDevice().createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            capture.addTarget(imageReader.getSurface());
            capture.set(CaptureRequest.JPEG_ORIENTATION, orientation == null ? 0 : orientation);
            session.capture(capture.build(), null, cameraHandler);
        } catch (CameraAccessException e) {
            binding.progressBar.setVisibility(View.GONE);
            binding.startButton.setEnabled(true);
        }
    }

    /** Writes the JPEG the camera took, turned as the device was held, and AlbumSaver puts it in the album. */
    private boolean savePhoto(Image image) {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        File file = new File(getCacheDir(), "loupe_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            return false;
        }
        boolean saved = AlbumSaver.saveImageToAlbum(this, file.getAbsolutePath());
        file.delete();
        return saved;
    }

    @Override
    protected void onDestroy() {
        TorchController.getInstance().turnOff(this);
        if (camera != null) {
            camera.close();
        }
        if (imageReader != null) {
            imageReader.close();
        }
        if (cameraThread != null) {
            cameraThread.quitSafely();
        }
        super.onDestroy();
    }
}
