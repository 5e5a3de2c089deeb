package com.elnolix.cloudlibrary.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers the library shares: sizes, file names, dates, network state and sites, screen, encoding and bitmaps.
 */
public class Kits {

    public static class Dimens {
        public static float dpToPx(Context context, float dp) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }

        public static int dpToPxInt(Context context, float dp) {
            return (int) (dpToPx(context, dp) + 0.5f);
        }
    }

    public static class File {
        private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};
        private static final String ILLEGAL_CHARS = "\\/:*?\"<>|";

        /** Size in the largest unit that keeps it at 1 or more, e.g. 1536 -> "1.50KB". */
        public static String getLegibilityFileSize(long size) {
            if (size < 1024) {
                return size + UNITS[0];
            }
            double value = size;
            int unit = 0;
            while (value >= 1024 && unit < UNITS.length - 1) {
                value /= 1024;
                unit++;
            }
            return String.format(Locale.US, "%.2f%s", value, UNITS[unit]);
        }

        /** The part after the last '.', without it; "" when the name has none. */
        public static String getFileExtension(String name) {
            if (name == null) {
                return "";
            }
            int dot = name.lastIndexOf('.');
            if (dot < 0 || dot < name.lastIndexOf('/')) {
                return "";
            }
            return name.substring(dot + 1);
        }

        public static String getFileName(String path) {
            if (path == null) {
                return "";
            }
            int slash = path.lastIndexOf('/');
            return slash < 0 ? path : path.substring(slash + 1);
        }

        /** Whether the path is the folder or lies below it: "/a/b" and "/a/b/c" are in "/a/b", "/a/bc" is not. */
        public static boolean isInFolder(String path, String folder) {
            return (path + "/").startsWith(folder.endsWith("/") ? folder : folder + "/");
        }

        public static String getFileNameWithoutExtension(String name) {
            String fileName = getFileName(name);
            int dot = fileName.lastIndexOf('.');
            return dot < 0 ? fileName : fileName.substring(0, dot);
        }

        public static String getMIMEType(String name) {
            String ext = getFileExtension(name).toLowerCase(Locale.US);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            return mime == null ? "*/*" : mime;
        }

        /** Clockwise rotation in degrees that the photo's EXIF orientation asks for. */
        public static int exifRotateAngle(String path) {
            try {
                ExifInterface exif = new ExifInterface(path);
                switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }

        /** A uri other apps may read: through the app's file provider from N on, granting read access on the intent. */
        public static Uri getConfigUir(Context context, java.io.File file, Intent intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            }
            return Uri.fromFile(file);
        }

        public static boolean isValidFileName(String name) {
            if (TextUtils.isEmpty(name) || name.equals(".") || name.equals("..")) {
                return false;
            }
            for (int i = 0; i < name.length(); i++) {
                if (ILLEGAL_CHARS.indexOf(name.charAt(i)) >= 0 || name.charAt(i) < 0x20) {
                    return false;
                }
            }
            return true;
        }

        /**
         * A motion photo holds its video after the still image: the part from the video's "ftyp" box on is written
         * to saveDir as the photo's name with ".mp4".
         */
        public static void separateLivephoto(String saveDir, java.io.File photo) {
            try (RandomAccessFile in = new RandomAccessFile(photo, "r")) {
                byte[] data = new byte[(int) in.length()];
                in.readFully(data);
                int start = -1;
                for (int i = 4; i + 4 <= data.length; i++) {
                    if (data[i] == 'f' && data[i + 1] == 't' && data[i + 2] == 'y' && data[i + 3] == 'p') {
                        start = i - 4;
                        break;
                    }
                }
                if (start < 0) {
                    return;
                }
                java.io.File dir = new java.io.File(saveDir);
                dir.mkdirs();
                java.io.File out = new java.io.File(dir, getFileNameWithoutExtension(photo.getName()) + ".mp4");
                try (FileOutputStream os = new FileOutputStream(out)) {
                    os.write(data, start, data.length - start);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /** Deletes a file, or a folder with all it holds. */
        public static boolean deleteFile(String path) {
            java.io.File file = new java.io.File(path);
            java.io.File[] children = file.listFiles();
            if (children != null) {
                for (java.io.File child : children) {
                    deleteFile(child.getPath());
                }
            }
            return file.delete();
        }
    }

    public static class Date {
        private static String format(String pattern, long millis) {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new java.util.Date(millis));
        }

        public static String getYmd(long millis) {
            return format("yyyy-MM-dd", millis);
        }

        public static String getYmdhm(long millis) {
            return format("yyyy-MM-dd HH:mm", millis);
        }

        public static String getYmdhms(long millis) {
            return format("yyyy-MM-dd HH:mm:ss", millis);
        }

        /** Now as an HTTP Date header ("EEE, dd MMM yyyy HH:mm:ss 'GMT'"), in English and in GMT. */
        public static String getHttpDate() {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.format(new java.util.Date());
        }

        public static boolean isSameDay(long millis1, long millis2) {
            Calendar c1 = Calendar.getInstance();
            c1.setTimeInMillis(millis1);
            Calendar c2 = Calendar.getInstance();
            c2.setTimeInMillis(millis2);
            return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                    && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
        }

        /** Seconds as "mm:ss", or "HH:mm:ss" from an hour on. */
        public static String formatSec2Day(long seconds) {
            long h = seconds / 3600;
            long m = seconds % 3600 / 60;
            long s = seconds % 60;
            return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                    : String.format(Locale.US, "%02d:%02d", m, s);
        }
    }

    public static class NetWork {
        private static NetworkInfo activeInfo(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        }

        /** "wifi", "mobile", "ethernet", "disconnect", or "unknown". */
        public static String getNetworkTypeName(Context context) {
            NetworkInfo info = activeInfo(context);
            if (info == null || !info.isConnected()) {
                return "disconnect";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "wifi";
                case ConnectivityManager.TYPE_MOBILE:
                    return "mobile";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "ethernet";
                default:
                    return "unknown";
            }
        }

        public static boolean isMobile(Context context) {
            return "mobile".equals(getNetworkTypeName(context));
        }

        public static boolean isNetworkConnected(Context context) {
            NetworkInfo info = activeInfo(context);
            return info != null && info.isConnected();
        }

        /** Whether the two URLs have the same scheme and host (a null URL is read as the text "null"). */
        public static boolean isSameSite(String url, String other) {
            Uri a = Uri.parse(String.valueOf(url));
            Uri b = Uri.parse(String.valueOf(other));
            return TextUtils.equals(a.getScheme(), b.getScheme()) && TextUtils.equals(a.getHost(), b.getHost());
        }
    }

    public static class Screen {
        private static DisplayMetrics metrics(Context context) {
            return context.getResources().getDisplayMetrics();
        }

        public static int getScreenWidthPixels(Context context) {
            return metrics(context).widthPixels;
        }

        public static int getScreenHeightPixels(Context context) {
            return metrics(context).heightPixels;
        }
    }

    public static class Encode {
        public static String encodeUri(String value) {
            return Uri.encode(value);
        }
    }

    public static class Bitmap {
        /** Writes the bitmap as a JPEG named by the time into dir, telling the gallery when asked; returns its path, or null. */
        public static String saveBitmap(Context context, android.graphics.Bitmap bitmap, String dir, boolean notifyGallery) {
            java.io.File folder = new java.io.File(dir);
            folder.mkdirs();
            java.io.File file = new java.io.File(folder, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream os = new FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            if (notifyGallery) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            return file.getPath();
        }

        public static byte[] bmpToByteArray(android.graphics.Bitmap bitmap, boolean needRecycle) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            if (needRecycle) {
                bitmap.recycle();
            }
            return out.toByteArray();
        }

        /** Decodes the file at a power-of-two sample size that keeps it at least reqWidth x reqHeight. */
        public static android.graphics.Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight, int minSample) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = Math.max(1, minSample);
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        }
    }
}
