/*
 * Keeps one process-wide floating overlay for an active screen-projection session, which reopens
 * MainActivity with the session details when tapped. getInstance creates the single instance
 * lazily. show stores the address, name and device id, then adds the view only if running is
 * false; dismiss removes it, shows a toast and clears running. The running flag is the shared
 * state: it gates both show and dismiss and is passed to MainActivity in the bundle.
 */
package com.android.cmcc.fidc.tools

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.android.cmcc.fidc.R
import com.android.cmcc.fidc.gui.MainActivity
import com.android.cmcc.fidc.util.ViewKt.dpToPx
import com.android.cmcc.fidc.util.ViewKt.setVisible
import com.android.cmcc.fidc.util.showToast

/**
 * The constructor context is used only to start MainActivity; show and dismiss use the context
 * passed to them.
 */
class ProjectionFloatWindow(private val context: Context?) {

    private var windowManager: WindowManager? = null
    private var mParams: WindowManager.LayoutParams? = null
    private var floatView: View? = null

    @JvmField
    var running: Boolean = false
    private var startTime: Long = 0
    private var ipAssignment: String? = null
    private var title: String? = null
    private var devId: Long? = null

    fun show(context: Context, ipAddress: String?, name: String?, devId: Long?) {
        if (windowManager == null) {
            this.windowManager =
                context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        // Session fields are overwritten on every call, even when the window is already running,
        // so a later tap sends the newest values. startTime is always reset to 0.
        this.startTime = 0
        this.ipAssignment = ipAddress
        this.title = name
        this.devId = devId
        if (running) {
            return
        }
        val point = Point()
        windowManager!!.defaultDisplay.getSize(point)
        val width = point.x
        val height = point.y
        val params = WindowManager.LayoutParams()
        mParams = params
        params.packageName = context.packageName
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        params.type = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        params.format = PixelFormat.RGBA_8888
        params.gravity = Gravity.TOP or Gravity.LEFT
        // The window starts 130dp left of the right screen edge and 100dp from the top.
        params.x = width - dpToPx(130)
        params.y = dpToPx(100)
        val from = LayoutInflater.from(context)
        floatView = from.inflate(R.layout.view_remote_projection_float, null)
        floatView?.setOnClickListener { openMainActivity(this, it) }
        val x = floatArrayOf(0f)
        val y = floatArrayOf(0f)
        floatView?.setOnTouchListener { v, event -> handleTouch(x, y, this, height, v, event) }
        // running is set before addView and rolled back if addView throws, so a failed add leaves
        // the window able to be shown again; the exception still reaches the caller.
        this.running = true
        try {
            windowManager!!.addView(floatView, params)
        } catch (e: Exception) {
            this.running = false
            floatView = null
            throw e
        }
    }

    companion object {
        private var sInstance: ProjectionFloatWindow? = null

        fun getInstance(context: Context?): ProjectionFloatWindow? {
            if (sInstance == null) {
                // Creation is double-checked, and only the first caller's context is kept; later
                // contexts are ignored.
                synchronized(ProjectionFloatWindow::class.java) {
                    if (sInstance == null) {
                        sInstance = ProjectionFloatWindow(context)
                    }
                }
            }
            return sInstance
        }

        // Moves the window by the drag distance on release, keeping it vertically inside the screen
        private fun handleTouch(
            x: FloatArray,
            y: FloatArray,
            self: ProjectionFloatWindow,
            windowHeight: Int,
            view: View,
            ev: MotionEvent
        ): Boolean {
            // The drag works only on release: the DOWN position is kept in the one-element arrays,
            // and the UP offset is added to mParams, with y clamped between dpToPx(30) and
            // windowHeight minus dpToPx(20). Returning false leaves the event to the view's own
            // handling, which lets the click listener that opens MainActivity fire.
            val action = ev.action
            if (action == MotionEvent.ACTION_DOWN) {
                x[0] = ev.x
                y[0] = ev.y
            } else if (action == MotionEvent.ACTION_UP) {
                val upX = ev.x
                val upY = ev.y
                val params = self.mParams
                if (params != null) {
                    params.x = (params.x + (upX - x[0])).toInt()
                }
                val params2 = self.mParams
                // mParams is set in show before the view is added, so it is non-null whenever
                // touch events arrive.
                var newY = (params2!!.y + (upY - y[0])).toInt()
                if (newY >= windowHeight - dpToPx(20)) {
                    newY = windowHeight - dpToPx(20)
                }
                if (newY <= dpToPx(30)) {
                    newY = dpToPx(30)
                }
                val params3 = self.mParams
                params3?.y = newY
                val wm = self.windowManager
                wm?.updateViewLayout(view, self.mParams)
            }
            return false
        }

        private fun openMainActivity(self: ProjectionFloatWindow, view: View) {
            val bundle = Bundle()
            bundle.putString("devName", self.title)
            // A missing address falls back to an empty string and a missing device id to 0.
            // devName may be null, and status is always 0.
            bundle.putString("ipAssignment", self.ipAssignment ?: "")
            bundle.putLong("devId", self.devId ?: 0)
            bundle.putBoolean("runing", self.running)
            bundle.putLong("startTime", self.startTime)
            bundle.putLong("status", 0)
            val intent = Intent(self.context?.applicationContext, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(bundle)
            try {
                // Launch failures are only logged, so a tap that cannot open MainActivity leaves
                // the overlay as it is.
                self.context?.applicationContext?.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun dismiss(context: Context) {
        if (windowManager == null) {
            windowManager =
                context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        // Only a running window is removed, so a repeated dismiss shows no second toast.
        if (!running) {
            return
        }
        if (floatView != null) {
            windowManager?.removeView(floatView)
        }
        setVisible(floatView, android.view.View.GONE)
        floatView = null
        showToast(context, "手机投屏已断开")
        running = false
    }
}
