package com.android.cmcc.fidc.service

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.WindowManager
import com.android.cmcc.fidc.gui.widget.GraffitiDrawView
import com.android.cmcc.fidc.gui.widget.RecordingPath
import com.android.cmcc.fidc.tools.GraffitiToolWindow
import com.android.cmcc.fidc.util.getWindowManager
import org.json.JSONObject

/**
 * The graffiti session on this screen: an overlay on which the remote side's strokes are drawn
 * (GraffitiDrawView) and the tool window (timer, hang-up, speaker, microphone).
 */
class GraffitiService : Service() {
    inner class LocalBinder : Binder() {
        val service: GraffitiService get() = this@GraffitiService
    }

    private var drawView: GraffitiDrawView? = null
    var toolWindow: GraffitiToolWindow? = null
        private set

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    /**
     * Shows the overlays; `time` is the session's elapsed seconds so far.
     */
    fun show(time: Int, microphone: Boolean, sound: Boolean, listener: GraffitiToolWindow.GraffitiToolListener?) {
        if (drawView == null) {
            drawView = GraffitiDrawView(this)
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else WindowManager.LayoutParams.TYPE_PHONE
            val params = WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT)
            getWindowManager(this).addView(drawView, params)
        }
        toolWindow?.dismiss()
        toolWindow = GraffitiToolWindow(this, time, microphone, sound, listener).also { it.show() }
    }

    /**
     * One stroke message of the remote side: draw_start, draw_move or draw_end with "x" and "y".
     */
    fun draw(message: JSONObject) {
        val view = drawView ?: return
        val x = message.optDouble("x", 0.0).toFloat()
        val y = message.optDouble("y", 0.0).toFloat()
        when (message.optString("action")) {
            "draw_start" -> {
                view.currentPath = RecordingPath()
                view.currentPath.moveTo(x, y)
            }
            "draw_move" -> view.currentPath.lineTo(x, y)
            "draw_end" -> {
                view.currentPath.lineTo(x, y)
                view.timedPaths[view.currentPath] = System.currentTimeMillis()
                view.currentPath = RecordingPath()
            }
        }
        view.invalidate()
    }

    override fun onDestroy() {
        toolWindow?.dismiss()
        toolWindow = null
        drawView?.let { getWindowManager(this).removeView(it) }
        drawView = null
        super.onDestroy()
    }
}
