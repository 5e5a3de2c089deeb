package com.android.cmcc.fidc.model

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.IBinder
import android.os.Message
import android.os.PowerManager
import android.provider.Settings
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.android.cmcc.fidc.tools.AppScope
import com.android.cmcc.fidc.events.ClickEvent
import com.android.cmcc.fidc.events.CodeEvent
import com.android.cmcc.fidc.events.ProjectionDataEvent
import com.android.cmcc.fidc.events.ProjectionFlagEvent
import com.android.cmcc.fidc.events.ProjectionRequestEvent
import com.android.cmcc.fidc.gui.MainActivity
import com.android.cmcc.fidc.gui.RemoteControlActivity
import com.android.cmcc.fidc.gui.RemoteMirrorActivity
import com.android.cmcc.fidc.model.remote.request.RemoteSmsCodeReq
import com.android.cmcc.fidc.service.FidcService
import com.android.cmcc.fidc.service.GraffitiService
import com.android.cmcc.fidc.service.InputAccessibilityService
import com.android.cmcc.fidc.tools.DispatcherHolder
import com.android.cmcc.fidc.tools.GraffitiToolWindow
import com.android.cmcc.fidc.tools.OverlayPermission
import com.android.cmcc.fidc.tools.ProjectionFloatWindow
import com.android.cmcc.fidc.tools.WeakHandler
import com.debug.log.DebugLog
import com.elnolix.cloudlibrary.bean.QrInfo
import com.elnolix.cloudlibrary.task.DeviceBindTask
import com.elnolix.cloudlibrary.util.CloudSdkUtils
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The main screen's model: owns the FlutterHandler and carries out each action the Dart side asks
 * for (the listener codes of FlutterHandler).
 */
abstract class BaseMainFlutterModel(
    val context: Context,
    private val dispatcherHolder: DispatcherHolder,
    private val window: Window?
) : ViewModel() {
    var flutterHandler: FlutterHandler? = FlutterHandler(context).apply { doInit() }
    var dsId: Long = 0
    var dstIp: String? = null
    var deviceName: String? = null
    var screenParameter: Map<String, Any?>? = null
    var accessToken: String? = null
    private var pendingVpn: Triple<String, String, Boolean>? = null
    private var assistPending = false
    private var graffitiService: GraffitiService? = null
    private val powerManager: PowerManager by lazy(PowerManagerProvider(context))
    private var wakeLock: PowerManager.WakeLock? = null
    private val deviceControl by lazy { DeviceControl(context) }
    private val eventBus = EventBus.getDefault()
    private val handler = object : WeakHandler<BaseMainFlutterModel>(this) {
        override fun handleMessage(msg: Message) {
            owner?.handleMessage(msg)
        }
    }
    private val graffitiConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val service = (binder as GraffitiService.LocalBinder).service
            AppScope.INSTANCE.launch(dispatcherHolder.mainDispatcher) {
                GraffitiDesktopDialogCallback(this@BaseMainFlutterModel)(service)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            graffitiService = null
        }
    }
    private val graffitiTools = object : GraffitiToolWindow.GraffitiToolListener {
        override fun onHandUp() {
            flutterHandler?.sendHandUpMessage()
            stopGraffiti()
        }

        override fun onSound(sound: Boolean) {
            flutterHandler?.sendSoundMessage(sound)
        }

        override fun onSpeaker(speaker: Boolean) {
            flutterHandler?.sendMuteMessage(!speaker)
        }
    }

    init {
        eventBus.register(this)
    }

    abstract fun handleMessage(msg: Message)

    fun registerWith(engine: FlutterEngine) {
        flutterHandler?.registerWith(engine) { action, payload -> onAction(action, payload) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onAction(action: Int, payload: Any?) {
        DebugLog.d("action $action: $payload")
        when (action) {
            FlutterHandler.START_VPN_ACTION -> {
                val vpn = payload as Triple<String, String, Boolean>
                val permission = VpnService.prepare(context)
                if (permission != null && context is Activity) {
                    pendingVpn = vpn
                    flutterHandler?.vpnPermissionTipsShow()
                    context.startActivityForResult(permission, REQUEST_VPN)
                } else {
                    startVpn(vpn)
                }
            }
            FlutterHandler.CLOSE_VPN_ACTION -> {
                context.startService(Intent(context, FidcService::class.java).setAction(FidcService.ACTION_STOP))
                eventBus.post(ClickEvent())
            }
            FlutterHandler.START_DISPLAY_ACTION -> {
                val map = payload as Map<String, Any?>
                val dstId = map["dstId"].toString()
                val dstIp = map["dstIp"]?.toString()
                deviceName = map["deviceName"]?.toString()
                deviceControl.sendScreenMirrorSignalDirect(dstId, dstIp,
                    map["deviceType"]?.toString(), map["seed"]?.toString(),
                    StartDisplayCallback(this, dstId, dstIp))
            }
            FlutterHandler.START_DISPLAY_PERMISSIONS_ACTION -> {
                screenParameter = payload as Map<String, Any?>
                dstIp = screenParameter?.get("dstIp")?.toString()
                deviceName = screenParameter?.get("deviceName")?.toString()
                requestOverlay(REQUEST_OVERLAY_SHARE)
            }
            FlutterHandler.STOP_DISPLAY_ACTION -> {
                eventBus.post(CodeEvent(1))
                wakeLock?.release()
                wakeLock = null
            }
            FlutterHandler.REMOTE_CONTROL_ACTION -> {
                val map = payload as Map<String, Any?>
                val dstId = map["dstId"]?.toString()
                val ip = map["dstIp"]?.toString()
                deviceControl.sendRemoteControlSignalDirect(dstId, ip, map["deviceType"]?.toString()) {
                    context.startActivity(Intent(context, RemoteControlActivity::class.java)
                        .putExtra("dstId", dstId).putExtra("dstIp", ip)
                        .putExtra("deviceName", map["deviceName"]?.toString())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            FlutterHandler.CLIPL_ACTION -> {
                if (payload == true) window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                else window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            FlutterHandler.MEDIA_SHARE_ACTION -> {
                flutterHandler?.returnshareStatus(if (getArgument(payload, "ip") != null) 1 else 2)
            }
            FlutterHandler.REMOTE_TV_APP_INSTALL_ACTION ->
                flutterHandler?.tvAppInstallCheck(payload as Pair<String, String>)
            FlutterHandler.REMOTE_SMS_CHANGE_TOKEN_ACTION -> {
                val request = RemoteSmsCodeReq(dst = getArgument(payload, "dst")?.toString(),
                    code = getArgument(payload, "code")?.toString(),
                    loopid = getArgument(payload, "loopid")?.toString())
                handler.removeMessages(MSG_SMS_TIMEOUT)
                handler.sendEmptyMessageDelayed(MSG_SMS_TIMEOUT, SMS_TIMEOUT_MS)
                eventBus.post(request)
            }
            FlutterHandler.GRAFFITI_DRAW_START_ACTION -> {
                val granted = OverlayPermission.isOverlayGranted(context)
                if (granted) {
                    context.bindService(Intent(context, GraffitiService::class.java), graffitiConnection, Context.BIND_AUTO_CREATE)
                } else {
                    requestOverlay(REQUEST_OVERLAY)
                }
                flutterHandler?.graffitiPermissionNotify(granted)
            }
            FlutterHandler.GRAFFITI_DRAW_INIT_TIME_ACTION -> {
                val json = payload as JSONObject
                graffitiService?.show(json.optInt("time"), json.optBoolean("microphone"), json.optBoolean("sound"), graffitiTools)
            }
            FlutterHandler.GRAFFITI_DRAWING_ACTION -> graffitiService?.draw(payload as JSONObject)
            FlutterHandler.GRAFFITI_DRAW_MUTE_ACTION -> graffitiService?.toolWindow?.setMicrophoneMark(payload as Boolean)
            FlutterHandler.GRAFFITI_DRAW_SOUND_ACTION -> graffitiService?.toolWindow?.setSpeakerMark(payload as Boolean)
            FlutterHandler.GRAFFITI_DRAW_HANDUP_ACTION, FlutterHandler.GRAFFITI_DRAW_STOP_ACTION -> stopGraffiti()
            FlutterHandler.REMOTE_CONTROL_START -> {
                val open = InputAccessibilityService.isOpen()
                if (!open) openAccessibilitySettings()
                flutterHandler?.controlPermissionNotify(open)
            }
            FlutterHandler.REMOTE_CONTROL_MOUSEINPUT -> InputAccessibilityService.instance?.input(payload as JSONObject)
            FlutterHandler.SCREEN_SHARE_CONTROL_START -> {
                val granted = OverlayPermission.isOverlayGranted(context)
                if (granted) {
                    ProjectionFloatWindow.getInstance(context)?.show(context, dstIp, deviceName, dsId)
                } else {
                    requestOverlay(REQUEST_OVERLAY)
                }
                flutterHandler?.screenSharePermissionsFloatWindow(granted)
            }
            FlutterHandler.SCREEN_SHARE_CONTROL_STOP -> ProjectionFloatWindow.getInstance(context)?.dismiss(context)
            FlutterHandler.BASE_USER_TOKEN_ACTION -> {
                accessToken = payload as? String
                (context as? MainActivity)?.cloudHome?.setCloudAccessToken(accessToken)
            }
            FlutterHandler.QRCODE_BIND_NAS_ACTION -> bindNas(payload.toString())
            FlutterHandler.RECORD_PERMISSIONS -> {
                val projectionManager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                (context as? Activity)?.startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_RECORD)
            }
            FlutterHandler.ASSIST_PERMISSIONS -> {
                assistPending = true
                openAccessibilitySettings()
            }
            else -> DebugLog.d("action $action needs nothing more here")
        }
    }

    private fun getArgument(payload: Any?, key: String): Any? = (payload as? Map<*, *>)?.get(key)

    private fun startVpn(vpn: Triple<String, String, Boolean>) {
        flutterHandler?.vpnConnecting()
        context.startService(Intent(context, FidcService::class.java)
            .putExtra(FidcService.EXTRA_NETWORK_ID, vpn.first)
            .putExtra(FidcService.EXTRA_TOKEN, vpn.second))
    }

    /**
     * Binds the NAS whose QR code the Dart side scanned, with the user's access token, read as the
     * cloud library's scanner reads a code: a MAC, a CMEI, else type|MAC|bc code.
     */
    private fun bindNas(code: String) {
        val task = DeviceBindTask(context as FragmentActivity, accessToken)
        when {
            code.uppercase().startsWith("845DD7") && code.length == 12 -> task.executeMac(code, MacBindListener(this))
            code.startsWith("111") && code.length == 15 -> task.executeCmei(code, CmeiBindListener(this))
            else -> {
                val parts = code.split("|")
                val info = if (parts.size == 3) QrInfo(parts[0], CloudSdkUtils.transMac(parts[1]), parts[2]) else null
                task.execute(info, QrInfoBindListener(this))
            }
        }
    }

    private fun requestOverlay(requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context is Activity) {
            context.startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.packageName)), requestCode)
        }
    }

    private fun openAccessibilitySettings() {
        context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun stopGraffiti() {
        if (graffitiService != null) {
            graffitiService = null
            context.unbindService(graffitiConnection)
        }
    }

    /**
     * The answer of a permission screen the model started.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_RECORD -> flutterHandler?.recordPermissionNotify(resultCode == Activity.RESULT_OK)
            FlutterHandler.PICK_CONTACT_REQUEST -> flutterHandler?.pickContactComplete(data?.data)
            REQUEST_VPN -> {
                val vpn = pendingVpn ?: return
                pendingVpn = null
                flutterHandler?.vpnPermissionTipsDissmis()
                if (resultCode == Activity.RESULT_OK) startVpn(vpn) else flutterHandler?.vpnPermissionDenied()
            }
            REQUEST_OVERLAY_SHARE -> {
                if (OverlayPermission.isOverlayGranted(context)) {
                    screenParameter?.let {
                        deviceControl.sendScreenMirrorSignalDirect(it["dstId"]?.toString(), dstIp,
                            it["deviceType"]?.toString(), it["seed"]?.toString(), ShareScreenPermissionCallback(this))
                    }
                } else {
                    flutterHandler?.screenSharePermissionDenied()
                }
            }
        }
    }

    /**
     * The screen is back: answers a pending accessibility request.
     */
    fun onResume() {
        if (assistPending) {
            assistPending = false
            flutterHandler?.controlPermissionNotifyForAndroidControl(InputAccessibilityService.isOpen())
        }
    }

    fun onGraffitiServiceChanged(service: GraffitiService) {
        graffitiService = service
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProjection(event: ProjectionDataEvent) {
        if (event.data?.status == "start") {
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "fidc:share").apply { acquire(4 * 60 * 60 * 1000L) }
            flutterHandler?.screenShareStart()
            flutterHandler?.screenShareRuning(dsId)
        } else if (event.data?.status == "interrupt") {
            flutterHandler?.screenShareInterrupt()
        } else {
            flutterHandler?.screenShareStop()
        }
    }

    /**
     * A peer busy with another projection turns the screen share down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProjectionFlag(event: ProjectionFlagEvent) {
        if (event.active && event.data?.type == 1) {
            flutterHandler?.screenShareBusy(dsId)
        }
    }

    /**
     * A peer shares its screen here: the mirror viewer shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProjectionRequest(event: ProjectionRequestEvent) {
        if (event.data?.type == 1) {
            context.startActivity(Intent(context, RemoteMirrorActivity::class.java)
                .putExtra("ipAssignment", event.data?.ip).putExtra("devName", event.data?.deviceName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * The peer's answer to the SMS-code request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSmsCode(answer: Map<String, Any?>) {
        handler.removeMessages(MSG_SMS_TIMEOUT)
        flutterHandler?.smsCodeNodifyComplete(answer)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCode(event: CodeEvent) {
        if (event.code == 2) {
            flutterHandler?.screenSharePermissionDenied()
        }
    }

    override fun onCleared() {
        eventBus.unregister(this)
        handler.removeCallbacksAndMessages(null)
        stopGraffiti()
        flutterHandler?.deInit()
        flutterHandler = null
        super.onCleared()
    }

    companion object {
        const val REQUEST_VPN = 100
        const val REQUEST_OVERLAY = 101
        const val REQUEST_OVERLAY_SHARE = 102
        const val REQUEST_RECORD = 104
        const val MSG_SMS_TIMEOUT = 9
        const val SMS_TIMEOUT_MS = 15000L
    }
}
