/*
 * Drives a remote screen-mirroring page: startMirror binds a ScreenClient to the video surface
 * and, on first use, starts a handshake whose result arrives as a WHAT_INIT message on
 * MirrorHandler. The same handler runs the once-a-second elapsed-time counter and the auto-hide of
 * the control panel, so all timed UI work goes through one queue, which disconnect and deInit
 * clear. The model is also the click listener for the stop and floating buttons and the stream
 * listener, turning size changes into orientation requests and interruptions into a dialog. Exit
 * paths run through dialog callbacks that disconnect and then finish the activity.
 */
package com.android.cmcc.fidc.viewmodels

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.os.Message
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.cmcc.fidc.databinding.FragmentRemoteMirrorBinding
import com.android.cmcc.fidc.tools.DispatcherHolder
import com.android.cmcc.fidc.tools.WeakHandler
import com.android.cmcc.fidc.util.finishIfActivity
import com.android.cmcc.fidc.util.TimeKt.formatDuration
import com.android.cmcc.fidc.util.VisibilityKt.isVisible
import com.android.cmcc.fidc.util.ViewKt.setVisible
import com.android.cmcc.fidc.util.DialogKt.showNewDialog
import com.android.screen.stream.ScreenClient

class RemoteMirrorModel private constructor(context: Context, var binding: FragmentRemoteMirrorBinding?, coroutineContextProvider: DispatcherHolder):BaseViewModel(context, coroutineContextProvider),
    View.OnClickListener, ScreenClient.StreamListener {


    companion object{
        private val WHAT_INIT: Int =0
        private val WHAT_HIDE_CONTROLS: Int =1
        private val WHAT_SHOW_TIME: Int =2
        /**
         * Each branch reaches the model only through a null-checked owner, so nothing runs while
         * owner is null.
         */
        class MirrorHandler(owner: RemoteMirrorModel) : WeakHandler<RemoteMirrorModel>(owner) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WHAT_INIT -> {
                        owner?.let { owner ->

                            val success = msg.obj as Boolean
                            // msg.obj carries the Boolean that startMirror passed to
                            // obtainMessage; the spinner is hidden for both outcomes.
                            setVisible(owner.binding?.spinKLoading, View.GONE)
                            if (success) {
                                // 连接成功
                                owner.videoHeight = 1920
                                owner.videoWidth  = 1080
                                // Cleared so that a later startMirror reuses this session and only
                                // swaps its surface, instead of handshaking again.
                                owner.needsHandshake = false
                                // Starts the elapsed-time loop; WHAT_SHOW_TIME then re-posts
                                // itself every second.
                                owner.handler.sendEmptyMessageDelayed(WHAT_SHOW_TIME, 1000)
                            } else {
                                // 连接失败
                                owner.session?.let {
                                    ScreenClient.connectDefault(it)
                                }
                                // The dialog result goes to ConnectFailedCallback, which on true
                                // disconnects and then runs ExitAppCallback to finish the
                                // activity.
                                showNewDialog(owner.context as Activity, "提示","连接远端失败，请稍后再试", " 确定", ConnectFailedCallback(owner, ExitAppCallback(owner)))
                            }
                        }

                    }

                    WHAT_HIDE_CONTROLS -> {
                        // Posted by showControls five seconds after the panel appears; because the
                        // panel is still visible then, toggling hides it.
                        owner?.toggleControls()

                    }

                    WHAT_SHOW_TIME -> {
                        owner?.let { owner ->
                            owner.elapsedSeconds++
                            owner.binding?.txProjectionTime?.let {
                                it.text = formatDuration(owner.elapsedSeconds)
                            }
                            // Re-arms itself, so the counter runs until disconnect or deInit
                            // clears the queue; for example, after 65 ticks formatDuration
                            // receives 65.
                            owner.handler.sendEmptyMessageDelayed(WHAT_SHOW_TIME, 1_000)
                        }
                    }

                    else -> {}
                }
            }

        }

    }

    /**
     * Supplies a new DispatcherHolder; Factory builds the model through this constructor.
     */
    constructor(context: Context,  binding: FragmentRemoteMirrorBinding):this(context,binding, DispatcherHolder())
    class Factory(private val context: Context, private val binding: FragmentRemoteMirrorBinding) :ViewModelProvider.NewInstanceFactory() {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds a RemoteMirrorModel from the stored context and
            // binding.
            return RemoteMirrorModel(context, binding) as T
        }


    }
    private var host: String? = null
    private var disconnecting = false
    internal var session: ScreenClient? = null
    private var surfaceWidth = 0

    private var surfaceHeight = 0
    private var bitrate       = 0
    private var videoWidth = 0
    private var videoHeight =0
    private var elapsedSeconds       = 0

    /**
     * True until the first successful WHAT_INIT; in startMirror it decides between creating and
     * starting a new session and reconfiguring the existing one.
     */
    private var needsHandshake = true
    private val handler = MirrorHandler(this)

    fun startMirror(remoteHost: String) {
        host = remoteHost
        binding?.btnShareStop?.setOnClickListener(this)
        binding?.btnFloating?.setOnClickListener(this)
        // The first display's size becomes the surface size; note that start2 receives it as
        // height first, then width.
        val width = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).displays[0].width
        val height = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).displays[0].height
        surfaceWidth = width
        surfaceHeight = height
        bitrate       = 3_000_000
        binding?.videoView?.let { surfaceView ->
            surfaceView.setZOrderOnTop(false)
            if (needsHandshake) {
                session = ScreenClient().apply {
                    listener = this@RemoteMirrorModel
                }
            }
            surfaceView.setOnClickListener {
                toggleControls()
            }

            if (needsHandshake) {
                // The completion only posts a WHAT_INIT message, so the result is handled through
                // the handler's queue rather than inside the callback.
                session?.start2(
                    surfaceView.holder.getSurface(),
                    remoteHost,
                    surfaceHeight,
                    surfaceWidth
                ) { success ->
                    handler.obtainMessage(WHAT_INIT, success)
                        .sendToTarget()
                }
            } else {
                // Reuse path: the session is kept, its surface and size are replaced, and
                // configPending is set to flag the new configuration.
                session?.let {
                    val surface = surfaceView.holder.getSurface()
                    it.width = surfaceWidth
                    it.height = surfaceHeight
                    it.surface = surface
                    it.configPending.set(true)
                }
            }

        }
    }

    /**
     * The dialog result goes to ExitConfirmCallback, which on true disconnects and then calls
     * callback with true.
     */
    fun confirmExit(callback: (Boolean)->Unit) {
        showNewDialog(
            context as Activity,
            "提示",
            "你确定要退出当前页面?",
            " 确定",
            "取消",
            ExitConfirmCallback(this, callback)
        )
    }

    /**
     * Clears every pending handler message first, which stops the time counter and auto-hide; with
     * no session, connect is never called and callback never runs.
     */
    fun disconnect(callback: ((Boolean)->Unit)?) {
        disconnecting = true
        handler.removeCallbacksAndMessages(null)
        session?.connect(DisconnectCallback(callback))
    }

    /**
     * After disconnecting, the session reference is dropped, so later calls that go through
     * session do nothing.
     */
    fun deInit() {
        this.disconnect(null)
        handler.removeCallbacksAndMessages(null)
        session = null
    }

    override fun onClick(v: View?) {
        if (v == binding?.btnFloating) {
            toggleControls()
        } else if (v == binding?.btnShareStop) {
            // After confirmation the model has already disconnected; the callback then calls
            // session.connect with ScreenHideCallback, which hides the spinner and finishes the
            // activity.
            confirmExit { session?.connect(ScreenHideCallback(this)) }
        }
    }

    private fun hideControls() {
        val controlsVisible = binding?.layoutControlMore?.let {
            isVisible(it)
        }?:false
        // The stop button becomes unclickable even when the panel is already hidden, because this
        // runs before the early return.
        binding?.btnShareStop?.isClickable=false
        if (!controlsVisible) return

        binding?.layoutControlMore?.let {
            // Slides the panel right by its own width over 500 ms; fillAfter keeps it at the end
            // position.
            val animation = TranslateAnimation(0f, (it.width).toFloat(), 0f, 0f)
            animation.duration = 500
            animation.fillAfter = true
            it.startAnimation(animation)
            setVisible(it, View.GONE)
        }

        setVisible(binding?.txProjectionTime, View.GONE)
        setVisible(binding?.btnFloating, View.VISIBLE)

        // Cancels a pending auto-hide, since it would call toggleControls and bring the hidden
        // panel back.
        handler.removeMessages(WHAT_HIDE_CONTROLS)
    }

    private fun showControls() {
        binding?.btnShareStop?.isClickable=true
        val controlsVisible = binding?.layoutControlMore?.let{ isVisible(it)}?:false
        if (controlsVisible) {
            return
        }

        binding?.txProjectionTime?.let{
            // Emptied here; the WHAT_SHOW_TIME loop writes the time again on its next tick.
            it.text=""
            setVisible(it, View.VISIBLE)
        }
        binding?.layoutControlMore?.let{
            setVisible(it, View.VISIBLE)
            val animation = TranslateAnimation((it.width).toFloat(), 0f, 0f, 0f)
            animation.duration = 500
            animation.fillAfter = true
            it.startAnimation(animation)
        }

        setVisible(binding?.btnFloating, View.GONE)

        // Schedules the auto-hide; the early return above keeps a second one from being queued
        // while the panel is visible.
        handler.sendEmptyMessageDelayed(WHAT_HIDE_CONTROLS, 5_000)
    }

    private fun toggleControls() {
        val controlsVisible = binding?.layoutControlMore?.let{
            isVisible(it)
        }?:false

        if (controlsVisible) {
            hideControls()
        } else {
            showControls()
        }
    }

    /**
     * A stream at least as wide as tall on a portrait device requests landscape; a stream no wider
     * than tall on a non-portrait device requests portrait; other cases change nothing. Example:
     * 1920x1080 in portrait asks for landscape, and 1080x1920 in landscape asks for portrait.
     */
    override fun onSizeChanged(width: Int, height: Int) {
        val ctx = this.context
        val isPort = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
        if (width > height || isPort) {

            if (width >= height && isPort && ctx is Activity) {
                if (ctx.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ctx.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            return
        }
        if (ctx is Activity) {
            if (ctx.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                ctx.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    override fun onInterrupt() {
        // The callback acts only on a false result; it then tears down the session and finishes
        // the activity.
        showNewDialog(context as Activity, "手机投屏","手机投屏已被断开","","确定") {
            if (!it) {
                deInit()
                finishIfActivity(context)
            }
        }
    }


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

    }

}
