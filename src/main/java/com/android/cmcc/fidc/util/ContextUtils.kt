@file:JvmName("ContextUtilsKt")

package com.android.cmcc.fidc.util

import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.Toast
import com.android.cmcc.fidc.util.ThreadKt.isMainThread

fun showToast(context: Context, msg: String) = showToastSafely(context, msg, Toast.LENGTH_SHORT)

/**
 * Shows the toast on the main thread, whichever thread calls.
 */
fun showToastSafely(context: Context, msg: String, duration: Int) {
    if (isMainThread()) {
        Toast.makeText(context, msg, duration).show()
    } else {
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, msg, duration).show() }
    }
}

/**
 * Starts the activity; returns false when no activity takes the intent.
 */
fun Context.startActivitySafely(intent: Intent): Boolean = try {
    startActivity(intent)
    true
} catch (e: ActivityNotFoundException) {
    e.printStackTrace()
    false
}

fun openFile(activity: Activity, url: String) =
    activity.startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

fun finishIfActivity(context: Context?) {
    (context as? Activity)?.finish()
}

fun getWindowManager(context: Context): WindowManager =
    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

/**
 * True when the address is held by a VPN network of this device.
 */
fun hasVpnAddress(context: Context, ip: String): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return ip.isNotEmpty() && cm.allNetworks.any { network ->
        cm.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true &&
                cm.getLinkProperties(network)?.linkAddresses?.any { it.address.hostAddress == ip } == true
    }
}

fun isNetworkConnected(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.activeNetworkInfo?.isConnected == true
}

@Suppress("DEPRECATION")
fun isServiceRunning(context: Context, className: String): Boolean {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return am.getRunningServices(Int.MAX_VALUE).any { it.service.className == className }
}

fun getDisplaySize(context: Context): Point =
    Point().also { getWindowManager(context).defaultDisplay.getSize(it) }

/**
 * The navigation bar's size: the part of the real display the app's display area leaves out.
 */
fun getNavigationBarSize(context: Context): Point {
    val app = getDisplaySize(context)
    val real = Point().also { getWindowManager(context).defaultDisplay.getRealSize(it) }
    return if (app.x < real.x) Point(real.x - app.x, app.y)
    else Point(app.x, real.y - app.y)
}

fun hasNavigationBarAtBottom(context: Context): Boolean {
    val app = getDisplaySize(context)
    val real = Point().also { getWindowManager(context).defaultDisplay.getRealSize(it) }
    return app.y < real.y
}
