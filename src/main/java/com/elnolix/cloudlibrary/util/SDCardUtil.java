package com.elnolix.cloudlibrary.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Roots of the phone's storage: the primary one, and a removable card when there is one.
 */
public class SDCardUtil {

    /** Ends with a separator: callers append names to it. */
    public static String getPrimarySDCard() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    /** Root of the first removable storage, or "" when the phone has none (callers skip an empty root). */
    public static String getSlaveSDCard(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                String path = dir.getPath();
                int android = path.indexOf("/Android/");
                return android > 0 ? path.substring(0, android) : path;
            }
        }
        return "";
    }
}
