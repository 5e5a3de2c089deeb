package com.android.cmcc.fidc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Surface;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;

import com.android.cmcc.fidc.R;
import com.android.cmcc.fidc.tools.TorchController;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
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

    /** The camera's capture: the sensor's frame arrives on each surface the request targets. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    public static class Sensor extends ShadowCameraCaptureSessionImpl {
        @Implementation
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            for (Surface target : ReflectionHelpers.<Collection<Surface>>callInstanceMethod(request, "getTargets")) {
                target.unlockCanvasAndPost(target.lockCanvas(null));
            }
            return 1;
        }
    }

    /** A frame of a JPEG stream: one plane holding the encoder's JPEG of what the sensor saw. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class JpegFrame extends ShadowImageReader.ShadowSurfaceImage {
        @Implementation
        protected Image.Plane[] getPlanes() {
            Bitmap scene = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            scene.eraseColor(Color.YELLOW);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            scene.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            ByteBuffer buffer = ByteBuffer.wrap(jpeg.toByteArray());
            return new Image.Plane[]{new Image.Plane() {
                @Override
                public int getRowStride() {
                    return 0;
                }

                @Override
                public int getPixelStride() {
                    return 0;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            }};
        }
    }

    /** The phone's album (its media store) as far as a picture is saved to it: each picture's values. */
    public static final class Album extends ContentProvider {
        final List<ContentValues> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            pictures.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, pictures.size());
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            pictures.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Real JPEG coding (native graphics); the still reader takes the sensor's frames as the camera gives them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {Sensor.class, ShadowImageReader.class, JpegFrame.class})
    public void theFinderShowsTheCamerasPreviewAndTheButtonTakesAPictureIntoTheAlbum() throws InterruptedException {
        camera();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Album album = Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY).get();
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), picture);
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
        // The preview's size (320x240, the largest the screen takes), turned upright on the upright screen, sets the finder's shape.
        assertEquals(finder.getMeasuredHeight() * 3 / 4f, finder.getMeasuredWidth(), 1f);
        for (int i = 0; i < 500 && !start.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.loupe_photo_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("DCIM/" + activity.getPackageName(), album.pictures.get(0).getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals(0, (int) album.pictures.get(0).getAsInteger(MediaStore.Images.Media.IS_PENDING));
        // The picture the camera took (the sensor saw yellow), as JPEG.
        Bitmap saved = BitmapFactory.decodeByteArray(picture.toByteArray(), 0, picture.size());
        int seen = saved.getPixel(32, 24);
        assertTrue(Color.red(seen) > 240 && Color.green(seen) > 240 && Color.blue(seen) < 16);
    }
}
