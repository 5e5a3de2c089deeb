/*
 * Shows a floating toolbar overlay with a running timer and hand-up, speaker and microphone
 * buttons. show adds the view once, then restarts a main-looper Handler whose updateTimes step
 * writes the formatted tick and posts the next tick a second later. The clock counts up from the
 * constructor's time until dismiss or a hand-up click clears the queue. Button clicks go to
 * GraffitiToolListener using each button's current StatusImageView mark, and the window can be
 * dragged within the screen.
 */
package com.android.cmcc.fidc.tools

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.android.cmcc.fidc.R
import com.android.cmcc.fidc.gui.MainActivity
import com.android.cmcc.fidc.gui.widget.StatusImageView
import com.android.cmcc.fidc.util.ViewKt.dpToPx
import com.android.cmcc.fidc.util.TimeKt.formatDuration
import com.android.cmcc.fidc.util.VisibilityKt.isVisible
import com.android.cmcc.fidc.util.ViewKt.setVisible
import com.android.cmcc.fidc.util.startActivitySafely

class GraffitiToolWindow(
    private val context: Context,
    private val time: Int,
    private val microphone: Boolean,
    private val sound: Boolean,
    private val listener: GraffitiToolListener?
) {
    private var windowManager: WindowManager? = null

    @JvmField
    var floatView: View? = null

    /**
     * Each message carries the current tick in arg1. handleMessage hands it to updateTimes, which
     * re-posts itself, so this handler drives the clock.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            updateTimes(this@GraffitiToolWindow, msg.arg1)
        }
    }

    private var timesText: TextView? = null

    fun show() {
        if (windowManager == null) {
            this.windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        // The view is built and added only on the first show after construction or dismiss; later
        // calls just restart the timer and refresh the marks.
        if (floatView == null) {
            val point = Point()
            windowManager!!.defaultDisplay.getSize(point)
            val width = point.x
            val height = point.y
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            floatView = inflater.inflate(R.layout.graffiti_floatwindow_tools, null)
            timesText = floatView?.findViewById<TextView>(R.id.tx_graffiti_times)
            floatView?.findViewById<View>(R.id.iv_graffiti_handup)?.setOnClickListener {
                onHandUpClick(
                    this,
                    it
                )
            }
            timesText?.setOnClickListener { onTimesClick(this, it) }
            floatView?.findViewById<View>(R.id.iv_graffiti_speaker)?.setOnClickListener {
                onSpeakerClick(
                    this,
                    it
                )
            }
            floatView?.findViewById<View>(R.id.iv_graffiti_microphone)?.setOnClickListener {
                onMicrophoneClick(
                    this,
                    it
                )
            }
            val type: Int
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
            val params: WindowManager.LayoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
            )
            // The initial position is 12dp from the left and 48dp from the top, relative to the
            // TOP|LEFT gravity set below.
            params.x = dpToPx(12)
            params.y = dpToPx(48)
            params.gravity = Gravity.TOP or Gravity.LEFT
            // One-element arrays keep the ACTION_DOWN position between calls of the touch
            // listener, because handleTouch receives them as parameters.
            val x = floatArrayOf(0f)
            val y = floatArrayOf(0f)
            floatView?.setOnTouchListener { v, event -> handleTouch(x, y, params, height, this, v, event) }
            windowManager?.addView(floatView, params)
            setVisible(floatView, android.view.View.VISIBLE)
        }
        // Clearing queued ticks first means a repeated show restarts the count from time instead
        // of running two clocks at once.
        handler.removeCallbacksAndMessages(null)
        val msg: Message = Message()
        msg.what = 0
        msg.arg1 = time
        handler.sendMessage(msg)
        setMicrophoneMark(microphone)
        setSpeakerMark(sound)
    }

    fun setMicrophoneMark(mark: Boolean) {
        // The microphone icon receives the inverted flag, while the speaker icon receives it
        // unchanged. onMicrophoneClick reads this mark back, so the two must stay consistent.
        floatView?.findViewById<StatusImageView>(R.id.iv_graffiti_microphone)?.setMark(!mark)
    }

    fun setSpeakerMark(mark: Boolean) {
        floatView?.findViewById<StatusImageView>(R.id.iv_graffiti_speaker)?.setMark(mark)
    }

    fun isVisible(): Boolean {
        return floatView?.let { isVisible(it) } ?: false
    }

    fun dismiss() {
        // The handler is cleared before the visibility check, so the timer stops even when the
        // view is already hidden or was never added.
        handler.removeCallbacksAndMessages(null)
        if (!isVisible()) {
            return
        }
        if (floatView != null) {
            windowManager?.removeView(floatView)
        }
        setVisible(floatView, android.view.View.GONE)
        floatView = null
    }

    interface GraffitiToolListener {

        fun onHandUp()

        fun onSound(sound: Boolean)

        fun onSpeaker(speaker: Boolean)
    }

    companion object {
        private fun onHandUpClick(self: GraffitiToolWindow, view: View) {
            // Stops the clock, opens MainActivity in a new task (required when starting from a
            // non-Activity context), notifies the listener and removes the toolbar.
            self.handler.removeCallbacksAndMessages(null)
            val intent = Intent(self.context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            self.context.startActivitySafely(intent)
            val listener = self.listener
            listener?.onHandUp()
            self.dismiss()
        }

        private fun onTimesClick(self: GraffitiToolWindow, view: View) {
            val intent = Intent(self.context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            self.context.startActivitySafely(intent)
        }

        private fun onSpeakerClick(self: GraffitiToolWindow, view: View) {
            val listener = self.listener ?: return
            // The speaker button reports to onSound and the microphone button to onSpeaker, each
            // with the opposite of the icon's current mark. The icon itself changes only through
            // setSpeakerMark or setMicrophoneMark.
            listener.onSound(!(view as StatusImageView).mark)
        }

        private fun onMicrophoneClick(self: GraffitiToolWindow, view: View) {
            val listener = self.listener ?: return
            listener.onSpeaker(!(view as StatusImageView).mark)
        }

        // Moves the tool window by the drag distance on release, keeping it vertically inside the screen
        private fun handleTouch(
            x: FloatArray,
            y: FloatArray,
            params: WindowManager.LayoutParams,
            windowHeight: Int,
            self: GraffitiToolWindow,
            view: View,
            ev: MotionEvent
        ): Boolean {
            // Only DOWN and UP are handled, so the window jumps to its new place on release rather
            // than following the finger. ev.x and ev.y are view-relative, so UP minus DOWN is the
            // drag distance. For example, params.y 144 with down y 10 and up y 60 gives newY 194,
            // which is then clamped between dpToPx(30) and windowHeight minus dpToPx(20); x is not
            // clamped. Returning true consumes every event that reaches this listener.
            val action = ev.action
            if (action == MotionEvent.ACTION_DOWN) {
                x[0] = ev.x
                y[0] = ev.y
            } else if (action == MotionEvent.ACTION_UP) {
                val upX = ev.x
                val upY = ev.y
                var newY = (params.y + (upY - y[0])).toInt()
                if (newY >= windowHeight - dpToPx(20)) {
                    newY = windowHeight - dpToPx(20)
                }
                if (newY <= dpToPx(30)) {
                    newY = dpToPx(30)
                }
                params.x = (params.x + (upX - x[0])).toInt()
                params.y = newY
                self.windowManager?.updateViewLayout(self.floatView, params)
            }
            return true
        }

        // Shows the elapsed time and schedules the next tick one second later
        private fun updateTimes(self: GraffitiToolWindow, tick: Int) {
            self.timesText?.text = formatDuration(tick)
            val msg: Message = Message()
            msg.what = 0
            // arg1 rises by one per message, so with the one-second delay the shown value goes up
            // each second from the starting time.
            msg.arg1 = tick + 1
            self.handler.sendMessageDelayed(msg, 1000L)
        }
    }
}
