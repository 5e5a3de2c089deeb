package com.elnolix.cloudlibrary.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.elnolix.cloudlibrary.CloudSdk;

/**
 * Short toasts for the library's results. Shown on the main thread whichever thread asks.
 */
public class ToastUtil {

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showSuccessToast(Context context, String text) {
        show(context, text);
    }

    public static void showSuccessToast(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showErrorToast(Context context, String text) {
        show(context, text);
    }

    public static void showErrorToast(Context context, int resId) {
        show(context, context.getString(resId));
    }

    private static void show(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            CloudSdk.getInstance().getMainHandler().post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
        }
    }
}
