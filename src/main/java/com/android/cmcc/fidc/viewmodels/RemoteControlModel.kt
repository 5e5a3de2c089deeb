/*
 * Drives a remote-control screen that plays a stream from a target device in videoView and sends
 * key codes to that device through a WKControl. init reads the target from a Bundle, sizes the
 * stream to the first display, points every button and gesture callback at this object, creates
 * the ScreenClient session and connects the WKControl. The stream is started by refreshConnection
 * or the retry button, and the start2 result is posted to UiHandler, which switches the overlay to
 * success or failure. While the side panel layoutControlMore is visible, a gesture only hides it;
 * otherwise taps and swipes become KEYCODE events. deInit unregisters, stops the session and drops
 * pending messages.
 */
package com.android.cmcc.fidc.viewmodels

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.cmcc.fidc.R
import com.android.cmcc.fidc.databinding.FragmentRemoteControlBinding
import com.android.cmcc.fidc.events.ProjectionFlagEvent
import com.android.cmcc.fidc.events.ResponseEvent
import com.android.cmcc.fidc.gui.widget.TouchClickListener
import com.android.cmcc.fidc.model.WKControl
import com.android.cmcc.fidc.tools.DispatcherHolder
import com.android.cmcc.fidc.tools.IpPinger
import com.android.cmcc.fidc.tools.WeakHandler
import com.android.cmcc.fidc.tools.runOnIo
import com.android.cmcc.fidc.util.finishIfActivity
import com.android.cmcc.fidc.util.ThreadKt.isMainThread
import com.android.cmcc.fidc.util.VisibilityKt.isVisible
import com.android.cmcc.fidc.util.ViewKt.setVisible
import com.android.cmcc.fidc.util.DialogKt.showNewDialog
import com.android.screen.stream.ScreenClient
import com.debug.log.DebugLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The primary constructor is private so the DispatcherHolder can be passed in, while the public
 * constructor below supplies a default one.
 */
class RemoteControlModel private constructor(context: Context,
                                             private var binding: FragmentRemoteControlBinding?,
                                             coroutineContextProvider: DispatcherHolder)
    : BaseViewModel(context, coroutineContextProvider), View.OnClickListener, ScreenClient.StreamListener,
        TouchClickListener {
    /**
     * Delivers start2 results to this model through WeakHandler, so a queued message does not keep
     * a cleared model alive.
     */
    private val uiHandler = UiHandler(this)
    private val eventBus = EventBus.getDefault()

    constructor(context: Context, binding: FragmentRemoteControlBinding) :
            this(context, binding, DispatcherHolder())

    /**
     * Copied from display 0 in init and passed to every start2 call as the requested stream size.
     */
    private var surfaceWidth = 0
    private var surfaceHeight = 0

    private var bitrate = 0
    /**
     * Stay 0 until UiHandler receives a successful start2 result.
     */
    private var remoteWidth = 0
    private var remoteHeight = 0

    /**
     * Filled from the Bundle in init, where getString with a default gives an empty string rather
     * than null for a missing key, which the dstIp!! calls rely on.
     */
    var dstId: String? = null
    var dstIp: String? = null
    private var deviceName: String? = null
    private var session: ScreenClient? = null

    /**
     * Becomes false on the first successful start2 result.
     */
    private var connecting = true

    /**
     * Lets ViewModelProvider build the model with a context and binding; the unchecked cast means
     * it returns a RemoteControlModel whichever modelClass is asked for.
     */
    class Factory(private val context: Context,
                  private val binding: FragmentRemoteControlBinding) :
            ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RemoteControlModel(context, binding) as T
        }
    }

    private var stopped = false
    /**
     * Call once per deInit, since EventBus rejects registering the same subscriber twice. Until
     * start2 reports back, the loading overlay stays shown.
     */
    fun init(bundle: Bundle) {
        eventBus.register(this)
        dstId = bundle.getString("dstId", "")
        dstIp = bundle.getString("dstIp", "")
        deviceName = bundle.getString("deviceName", "")
        // Uses the pixel size of the first entry in the display list as the stream size.
        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val displayWidth = displayManager.displays[0].width
        val displayHeight = displayManager.displays[0].height

        surfaceWidth = displayWidth
        surfaceHeight= displayHeight
        bitrate = 6000000
        setLoadingState(true)


        binding?.apply {
            videoView.setOnTouchClickListener(this@RemoteControlModel)
            videoView.setZOrderOnTop(false)
            videoView.setOnClickListener{onSurfaceClick(it)}
            // The session is only created when the binding is present; with a null binding it
            // stays null, and the later start2 and stop calls are skipped.
            session = ScreenClient()
            session!!.listener = this@RemoteControlModel

            btnControlMore.setOnClickListener(this@RemoteControlModel)
            layoutControlMore.setOnClickListener(this@RemoteControlModel)
            btnControlBack.setOnClickListener(this@RemoteControlModel)
            btnControlKeyBack.setOnClickListener(this@RemoteControlModel)
            btnControlKeyVolumUp.setOnClickListener(this@RemoteControlModel)
            btnControlKeyVolumDown.setOnClickListener(this@RemoteControlModel)
            btnControlKeyHome.setOnClickListener(this@RemoteControlModel)
            btnControlKeyMenu.setOnClickListener(this@RemoteControlModel)
            btnControlKeyRelease.setOnClickListener(this@RemoteControlModel)

            imgConnectCancel.setOnClickListener(this@RemoteControlModel)
            imgConnectRetry.setOnClickListener(this@RemoteControlModel)
        }

        // The state callback only logs, so connection failures here do not change the UI.
        wkControl = WKControl(context){
            DebugLog.f("悟空连接状态：$it")
        }
        // On the main thread the connection is moved to the IO dispatcher; from any other thread
        // it runs on the caller's thread.
        if (isMainThread()){
            runOnIo {
                connectTv()
            }
        }else{
            wkControl?.onTvConnect(dstIp!!)
        }

    }

    private fun onSurfaceClick(view: View?) {
        toggleControls()
    }

    /***
     * 悟空连接电视
     */
    private fun connectTv() {
        wkControl?.onTvConnect(dstIp!!)
    }

    /**
     * Stops the stream but keeps the session object, so retry and refreshConnection can start it
     * again.
     */
    fun onStop() {
        stopped = true
        session?.let {
            ScreenClient.stop(it)
        }

    }
    private var wkControl: WKControl? = null
    /**
     * Unregistering first stops ProjectionFlagEvent from restarting the stream during teardown.
     * setLoadFailed runs after setLoadingState, so the failure overlay is what remains. Clearing
     * the handler drops queued start2 results, and nulling the session makes later retry or
     * refresh calls do nothing.
     */
    fun deInit() {

        eventBus.unregister(this)
        onStop()
        setLoadingState(false)
        setLoadFailed()
        uiHandler.removeCallbacksAndMessages(null)
        wkControl?.deInit()
        session = null

    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }

    override fun onClick(view: View?) {
        when (view) {
            binding?.btnControlMore -> {
                toggleControls()
            }
            // Both back buttons send the same key.
            binding?.btnControlBack -> {
                wkControl?.onTvKey(KeyEvent.KEYCODE_BACK)
            }
            binding?.btnControlKeyBack -> {
                wkControl?.onTvKey(KeyEvent.KEYCODE_BACK)
            }
            binding?.btnControlKeyVolumUp -> {
                wkControl?.onTvKey(KeyEvent.KEYCODE_VOLUME_UP)
            }
            binding?.btnControlKeyVolumDown -> {
                wkControl?.onTvKey(KeyEvent.KEYCODE_VOLUME_DOWN)
            }
            binding?.btnControlKeyHome -> {
                wkControl?.onTvKey(KeyEvent.KEYCODE_HOME)
            }
            binding?.btnControlKeyMenu -> {
                wkControl?.onTvKey(KeyEvent.KEYCODE_MENU)
            }
            binding?.btnControlKeyRelease -> {
                // Teardown and finish run only when the dialog reports a confirmed choice.
                showCloseConfirm() {
                    deInit()
                    finishIfActivity(context)
                }
            }

            // Shows the loading overlay again, then restarts the stream; the result comes back as
            // message 0.
            binding?.imgConnectRetry -> {
                setLoadingState(true)
                session?.start2(
                    binding!!.videoView.holder.surface, dstIp, surfaceWidth, surfaceHeight
                ){
                    uiHandler.obtainMessage(0, it).sendToTarget()
                }

            }
            binding?.imgConnectCancel -> {
                deInit()
                finishIfActivity(context)
            }
            else -> {
            }
        }

    }

    /**
     * An inactive projection flag restarts the stream. It only does so when the context is an
     * Activity; on the main thread runOnUiThread runs the refresh at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onServiceRemoteControlIntentEvent(event: ProjectionFlagEvent) {
        if (!event.active){
            if (context is Activity){
                context.runOnUiThread { refreshConnection()  }
            }
        }

    }

    /**
     * Unlike retry, this hides the overlay before starting. Any exception from start2, including a
     * null binding at binding!!, is logged and swallowed.
     */
    private fun refreshConnection() {
        setLoadingState(false)
        try {
            session?.start2(
                binding!!.videoView.holder.surface, dstIp, surfaceWidth, surfaceHeight
            ){
                uiHandler.obtainMessage(0, it).sendToTarget()
            }

        } catch (e: Exception) {
            DebugLog.f(e.message ?: "onServiceRemoteControlIntentEvent error" )
        }
    }


    /**
     * Does nothing for a null or empty dstId or below API 21; otherwise it pings on the IO
     * dispatcher.
     */
    fun startIntentFlow(dstId: String?, dstIp: String?) {

        if (dstId.isNullOrEmpty()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            runOnIo {
                startRemoteIntent(dstIp, dstId)
            }
        }
    }

    /**
     * 悟空掉电视侧ping消息
     * ping后通过eventbus通知
     */
    private fun startRemoteIntent(dstIp: String?, dstId: String) {
        // Each time IpPinger invokes the callback, it posts a ResponseEvent that carries only
        // dstId, with the other fields 0 or null.
        IpPinger.ping(dstIp!!, 3) {
            DebugLog.e("开始intent")
            eventBus.post(ResponseEvent(
                0, dstId, null,null, null,null))
        }

    }

    /**
     * 带断开确认框的取消
     * @param callback
     */
    fun showCloseConfirm(callback : ((Boolean)->Unit)?) {
        // Requires the context to be an Activity. The callback is invoked only on a positive
        // result, and always with true.
        showNewDialog(context as Activity,
            "提示", "确定关闭远程遥控?", " 确定", "取消") {
            if (it) {
                callback?.invoke(true)
            }
        }
    }

    /**
     * 收起后拨头部控制条
     * start x 0
     * end x rightlayout width
     */
    private fun hideControlPanel() {

        // Returns when the binding is null or the panel is already hidden. The panel slides right
        // by its own width over 500 ms, and fillAfter keeps it at the end position while it is set
        // to GONE.
        val state = binding?.run{ isVisible(layoutControlMore)}?:false
        if (!state) return
        binding?.apply {
            val animation: Animation = TranslateAnimation(
                0f, layoutControlMore.width.toFloat(),
                0f, 0f
            )
            animation.duration = 500
            animation.fillAfter = true
            layoutControlMore.startAnimation(animation)
            setVisible(layoutControlMore, View.GONE)
            setVisible(btnControlMore, View.VISIBLE)
            setVisible(btnControlBack, View.VISIBLE)
        }
    }

    /**
     * 拨出后头部显示控制条
     * start x rightlayout width
     * end x 0
     */
    private fun showControlPanel() {

        // A null state (no binding) falls through, but the apply block then does nothing. The
        // panel is made visible before it slides in from its width back to 0, and the two header
        // buttons are hidden while it is open.
        val state = binding?.run { isVisible(layoutControlMore) }
        if (state == true) return
        binding?.apply {
            setVisible(layoutControlMore, View.VISIBLE)
            val animation: Animation = TranslateAnimation(
                layoutControlMore.width.toFloat(),
                0f, 0f, 0f
            )
            animation.duration = 500
            animation.fillAfter = true
            layoutControlMore.startAnimation(animation)
            setVisible(btnControlMore, View.GONE)
            setVisible(btnControlBack, View.GONE)
        }
    }

    /**
     * 连接状态
     */
    fun setLoadingState(loading: Boolean) {
        // Every call resets the status text and spinner and hides the failure icon and retry
        // button; loading only decides whether the whole overlay lyConnectContent is shown, so
        // false hides the overlay entirely.
        binding?.apply {
            txConnectSatus.setText("远程遥控加载中…")
            setVisible(spinKLoading, View.VISIBLE)

            setVisible(imgConnectFailed, View.INVISIBLE)

            spinKLoading.setBackgroundResource(R.drawable.ic_common_control_tips)
            if (loading) {
                setVisible(lyConnectContent, View.VISIBLE)
            } else {
                setVisible(lyConnectContent, View.GONE)
            }
            setVisible(imgConnectRetry, View.GONE)
            setVisible(imgConnectCancel, View.VISIBLE)
        }
    }

    /**
     * 加载失败
     * 重试按钮显示
     */
    internal fun setLoadFailed() {
        // Shows the overlay with the failure text, failure icon, retry and cancel, and hides the
        // spinner.
        binding?.apply {
            txConnectSatus.setText("远程遥控加载失败！")
            setVisible(spinKLoading, View.INVISIBLE)
            setVisible(imgConnectCancel, View.VISIBLE)
            setVisible(lyConnectContent, View.VISIBLE)
            setVisible(imgConnectRetry, View.VISIBLE)

            setVisible(imgConnectFailed, View.VISIBLE)
        }

    }

    /**
     * 更多工具条展开
     */
    private fun toggleControls() {
        val state = binding?.run{ isVisible(layoutControlMore)}
        if (state == true) {
            hideControlPanel()
        } else {
            showControlPanel()
        }
    }

    /**
     * Requires an Activity context. Teardown runs only when the dialog callback gets false; the
     * positive label here is empty, so the labelled choice is the last argument.
     */
    override fun onInterrupt() {
        showNewDialog(context as Activity,
            "手机投屏", "手机投屏已被断开", "", "确定") {
                if (!it) {
                    deInit()
                    finishIfActivity(context)
                }
            }

    }

    override fun onSizeChanged(width: Int, height: Int) {

    }

    /**
     * X1遥控处理
     */
    override fun onTouchDown() {
        DebugLog.d("onTouchClick")

    }

    /**
     * A tap while the panel is open only closes it; otherwise it sends DPAD_CENTER.
     */
    override fun onSingleTap() {
        // handle the single tap
        DebugLog.d("onSingleClick")
        val state = binding?.run { isVisible(layoutControlMore) }
        if (state == true) {
            hideControlPanel()
            return
        }
        wkControl?.onTvKey(KeyEvent.KEYCODE_DPAD_CENTER)
    }

    /**
     * Each swipe follows the tap rule: if the panel is open it only closes it, otherwise it sends
     * the matching DPAD key.
     */
    override fun swipeLeft() {
        // handle the left swipe
        val state = binding?.run { isVisible(layoutControlMore) }
        if (state == true) {
            hideControlPanel()
            return
        }
        DebugLog.d("onLeftClick")
        wkControl?.onTvKey(KeyEvent.KEYCODE_DPAD_LEFT)
    }

    override fun swipeRight() {
        // handle the right swipe
        val state = binding?.run { isVisible(layoutControlMore) }
        if (state == true) {
            hideControlPanel()
            return
        }
        DebugLog.d("onRightClick")
        wkControl?.onTvKey(KeyEvent.KEYCODE_DPAD_RIGHT)
    }

    override fun swipeUp() {
        // handle the up swipe
        val state = binding?.run { isVisible(layoutControlMore) }
        if (state == true) {
            hideControlPanel()
            return
        }
        DebugLog.d("onUpClick")
        wkControl?.onTvKey(KeyEvent.KEYCODE_DPAD_UP)
    }

    override fun swipeDown() {
        // handle the down swipe
        val state = binding?.run { isVisible(layoutControlMore) }
        if (state == true) {
            hideControlPanel()
            return
        }
        DebugLog.d("onDownClick")
        wkControl?.onTvKey(KeyEvent.KEYCODE_DPAD_DOWN)
    }

    companion object {

        /**
         * The owner may be null once the model is gone, and then apply skips the message.
         */
        class UiHandler(owner: RemoteControlModel) : WeakHandler<RemoteControlModel>(owner) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    0 -> {
                        owner?.apply {
                            // msg.obj is the Boolean passed to the start2 callback. On success,
                            // the remote size is recorded as fixed values and the overlay is
                            // hidden.
                            if ((msg.obj as Boolean)) {
                                remoteWidth = 1920
                                remoteHeight = 1080
                                connecting = false
                                uiHandler.sendEmptyMessageDelayed(2, 1000)
                                setLoadingState(false)

                            } else {
                                setLoadFailed()
                                // After a failure the session is stopped, and imgConnectRetry is the
                                // way to start it again.
                                session?.let { ScreenClient.stop(it) }
                            }
                        }
                    }
                    1 -> owner?.apply { toggleControls() }
                }
            }

        }
    }
}
