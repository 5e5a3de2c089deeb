/*
 * Decodes an image file into a Bitmap and saves it as a JPEG at quality 50 into a DCIM subfolder
 * named after the app's package. Below Android Q it writes the file straight into the public DCIM
 * directory and then asks the media scanner to index it. On Q and later it inserts a pending
 * MediaStore row, streams the JPEG into it and then clears the pending flag. Errors are logged and
 * turned into a false result instead of being thrown.
 */
package com.android.cmcc.fidc.tools;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class AlbumSaver {
    /**
     * Returns false when the file cannot be decoded, because decodeFile gives null and neither
     * save path runs, or when any exception escapes a save path. Otherwise it returns whatever the
     * chosen path reports.
     */
    public static final boolean saveImageToAlbum(Context context, String imageFilePath) {
        String TAG = "ExifUtils";
        Log.d(TAG, "saveImgToAlbum() imageFile = [" + imageFilePath + ']');
        boolean ok = false;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath);
            if (bitmap != null) {
                // API levels below Q (29) take the direct file path, and Q and later go through
                // MediaStore.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ok = saveToFile(context, bitmap);
                } else {
                    ok = saveToMediaStore(context, bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * The row is inserted with IS_PENDING set to 1 so that it stays hidden while the bytes are
     * written, then updated to 0 on success. If a step after the insert throws, the row is deleted
     * so no empty entry is left. It returns false at once if the insert yields no Uri.
     */
    private static final boolean saveToMediaStore(Context context, Bitmap bitmap) {
        Uri uri;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }
        ContentValues values = new ContentValues();
        // The display name is the current epoch time in milliseconds followed by ".jpg".
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        values.put(MediaStore.Images.Media.IS_PENDING, Integer.valueOf(1));
        values.put(MediaStore.Images.Media.DATE_TAKEN, Long.valueOf(System.currentTimeMillis()));
        // DATE_MODIFIED and DATE_ADDED are stored in seconds, hence the division by 1000, while
        // DATE_TAKEN above stays in milliseconds.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, Long.valueOf(System.currentTimeMillis() / 1000));
        values.put(MediaStore.Images.Media.DATE_ADDED, Long.valueOf(System.currentTimeMillis() / 1000));
        Uri saveUri = context.getContentResolver().insert(uri, values);
        if (saveUri == null) {
            return false;
        }
        OutputStream outputStream = null;
        try {
            try {
                outputStream = context.getContentResolver().openOutputStream(saveUri);
                // The boolean result of compress is not checked, so this path returns true
                // whenever no exception is thrown.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                values.clear();
                // The cleared values hold only IS_PENDING, so the update changes just that column.
                values.put(MediaStore.Images.Media.IS_PENDING, Integer.valueOf(0));
                context.getContentResolver().update(saveUri, values, null, null);
                return true;
            } catch (Exception e) {
                context.getContentResolver().delete(saveUri, null, null);
                e.printStackTrace();
                return false;
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes DCIM/<package name>/<epoch millis>.jpg, creating missing parent directories first. It
     * returns the result of compress, or false if an IOException occurs.
     */
    private static final boolean saveToFile(Context context, Bitmap bitmap) {
        boolean ok;
        File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File imageFile = new File(picDir, context.getPackageName() + File.separator + System.currentTimeMillis() + ".jpg");
        OutputStream fos = null;
        try {
            if (!imageFile.exists()) {
                File parentFile = imageFile.getParentFile();
                parentFile.mkdirs();
                imageFile.createNewFile();
            }
            try {
                fos = new BufferedOutputStream(new FileOutputStream(imageFile));
                ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                // Recycling frees the bitmap's pixel memory, so the caller's bitmap cannot be
                // drawn after this call.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        }
        // The scan is requested whether or not the write succeeded.
        NotifyGalleryList(context, imageFile.getAbsolutePath());
        return ok;
    }

    /**
     * scanFile works asynchronously, and the lambda only logs the scanned path and its content Uri
     * once scanning ends.
     */
    private static final void NotifyGalleryList(Context context, String filePath) {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{"image/*"}, (path, uri) -> {
            logSavedImage(path, uri);
        });
    }

    private static final void logSavedImage(String path, Uri uri) {
        String TAG = "ExifUtils";
        Log.d(TAG, "saveImgToAlbum: " + path + ' ' + uri);
    }
}
