/*
 * Shows a two-button message dialog as an overlay window added straight to the WindowManager
 * rather than through an Activity. show inflates the layout, fills the title, message and button
 * texts from the constructor values, and adds the view centred on screen. Either button passes its
 * choice to the callback and then removes the window through dismiss. The view field doubles as
 * the shown flag, so an instance can be shown again only after dismiss has cleared it.
 */
package com.android.cmcc.fidc.tools

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.android.cmcc.fidc.R
import com.android.cmcc.fidc.util.VisibilityKt.isVisible
import com.android.cmcc.fidc.util.ViewKt.setVisible

class CommonDialog(
    private val context: Context,
    private val type: Int,
    private val title: String,
    private val msg: String,
    private val positive: String,
    private val negative: String,
    private var call: ((Boolean) -> Unit)?
) {
    private var windowManager: WindowManager? = null
    private var view: View? = null

    private var titleView: TextView? = null
    private var msgView: TextView? = null
    private var ensureButton: TextView? = null
    private var cancelButton: TextView? = null

    fun show() {
        if (windowManager == null) {
            this.windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        // A non-null view means the window is already added, and returning here stops the same
        // dialog being added twice.
        if (view != null) {
            return
        }

        val point = Point()
        windowManager!!.defaultDisplay.getSize(point)
        val width = point.x
        val height = point.y

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        view = inflater.inflate(R.layout.dialog_common_normal, null)

        titleView = view?.findViewById<TextView>(R.id.tx_title)
        msgView = view?.findViewById<TextView>(R.id.tx_msg)
        ensureButton = view?.findViewById<TextView>(R.id.btn_ensure)
        cancelButton = view?.findViewById<TextView>(R.id.btn_cancel)

        titleView?.text = title
        msgView?.text = msg
        ensureButton?.text = positive
        cancelButton?.text = negative

        cancelButton?.setOnClickListener { onCancelClick(this, it) }
        ensureButton?.setOnClickListener { onEnsureClick(this, it) }

        val type: Int
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O onward, and older versions
        // use TYPE_PHONE.
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        val params: WindowManager.LayoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.CENTER

        windowManager?.addView(view, params)
        setVisible(view, View.VISIBLE)
    }

    private fun dismiss() {
        val dialogView = view
        if (dialogView == null) {
            return
        }
        // removeView runs only for a view that is still visible, so a second dismiss after the
        // view was hidden or cleared does nothing.
        if (!isVisible(dialogView)) {
            return
        }
        windowManager?.removeView(dialogView)
        setVisible(dialogView, android.view.View.GONE)
        view = null
    }

    companion object {
        private fun onCancelClick(self: CommonDialog, view: View) {
            val call = self.call
            // Cancel passes false and onEnsureClick passes true. The callback runs before dismiss,
            // while the window is still attached.
            call?.invoke(false)
            self.dismiss()
        }

        private fun onEnsureClick(self: CommonDialog, view: View) {
            val call = self.call
            call?.invoke(true)
            self.dismiss()
        }
    }
}
