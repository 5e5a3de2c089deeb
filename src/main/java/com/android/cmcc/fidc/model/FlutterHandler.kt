/*
 * Bridges a Flutter UI and the native Android side of the app: it answers method calls, pushes
 * status events to Dart, and exchanges JSON messages about drawing and remote input. Incoming
 * calls are either answered at once or turned into an integer action code passed to a
 * host-supplied listener. In the second case the call's Result is parked in a field until a
 * matching completion method, invoked by other native code, replies and clears it. EventBus
 * notifications and the completion methods share one EventSink, which reaches Dart only after Dart
 * starts listening. doInit must run before events or TV calls can work, registerWith wires the
 * channels once, and deInit undoes doInit.
 */
package com.android.cmcc.fidc.model

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import androidx.lifecycle.MutableLiveData
import com.android.cmcc.fidc.FidcApplication
import com.android.cmcc.fidc.events.ClickEvent
import com.android.cmcc.fidc.events.CodeEvent
import com.android.cmcc.fidc.events.ConfigEvent
import com.android.cmcc.fidc.events.ConfigListEvent
import com.android.cmcc.fidc.events.ConnectEvent
import com.android.cmcc.fidc.events.DisconnectEvent
import com.android.cmcc.fidc.events.ExitEvent
import com.android.cmcc.fidc.events.LabelEvent
import com.android.cmcc.fidc.events.NameChangedEvent
import com.android.cmcc.fidc.events.NodeStatusEvent
import com.android.cmcc.fidc.events.NoteEvent
import com.android.cmcc.fidc.events.PairEvent
import com.android.cmcc.fidc.events.PauseEvent
import com.android.cmcc.fidc.events.PeerListEvent
import com.android.cmcc.fidc.events.RefreshEvent
import com.android.cmcc.fidc.events.TextEvent
import com.android.cmcc.fidc.gui.CaputreRandomActivity
import com.android.cmcc.fidc.gui.MainActivity
import com.android.cmcc.fidc.model.NET_STATUS.OFFLINE
import com.android.cmcc.fidc.model.NET_STATUS.ONLINE
import com.android.cmcc.fidc.model.NET_STATUS.STATING
import com.android.cmcc.fidc.sdk.Event
import com.android.cmcc.fidc.service.GraffitiService
import com.android.cmcc.fidc.service.InputAccessibilityService
import com.android.cmcc.fidc.tools.OverlayPermission
import com.android.cmcc.fidc.tools.ProjectionFloatWindow
import com.android.cmcc.fidc.tools.SdkVersion
import com.android.cmcc.fidc.tools.SecurePrefs
import com.android.cmcc.fidc.tools.TorchController
import com.android.cmcc.fidc.tools.getValue
import com.android.cmcc.fidc.tools.putValue
import com.android.cmcc.fidc.tools.runOnIo
import com.android.cmcc.fidc.util.hasVpnAddress
import com.android.cmcc.fidc.util.ThreadKt.isMainThread
import com.android.cmcc.fidc.util.isNetworkConnected
import com.android.cmcc.fidc.util.getWindowManager
import com.android.cmcc.fidc.util.isServiceRunning
import com.android.cmcc.fidc.util.showToast
import com.android.cmcc.fidc.util.startActivitySafely
import com.cmic.sso.sdk.auth.AuthnHelper
import com.debug.log.DebugLog
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.EventChannel.StreamHandler
import io.flutter.plugin.common.JSONMessageCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Holds the Context used for system services, activity launches and content queries;
 * "pick_contact" can only launch the picker when this Context is an Activity.
 */
class FlutterHandler(var context: Context) {
    /**
     * Package pair recorded by tvAppInstallCheck; tvAppInstallComplete clears it only when an
     * install Result was still pending.
     */
    private var pkg: Pair<String, String>? = null
    /**
     * Time in milliseconds of the last throttled refresh in onDeviceChanged; -1 ensures the first
     * event always passes the 3000 ms check.
     */
    private var lastRefreshTime = -1L
    /**
     * Starts as STATING and is updated with postValue, which may be called from any thread and
     * delivers on the main thread.
     */
    private val netStatus = MutableLiveData<NET_STATUS>().apply { value = STATING }
    private val eventBus = EventBus.getDefault()
    private var startScreen = false
    /**
     * Makes vpnPermissionTipsShow and vpnPermissionTipsDissmis emit only on a change of state, so
     * repeated calls send one event per transition.
     */
    private var permissionTips = false
    /**
     * Set only at the end of registerWith; once true, later registerWith calls return immediately
     * and no channels are rebuilt.
     */
    var binded = false
    /**
     * Created in doInit; until then every wkControl?. call in the TV and VR branches does nothing.
     */
    private var wkControl: WKControl?=null
    /**
     * Sink of the event channel, set in onListen and cleared in onCancel or deInit; each push
     * method writes through ?., so events sent while Dart is not listening are dropped.
     */
    private var globalCall: EventSink? = null
    /**
     * Each parked Result below is filled by one method-call branch and answered by its matching
     * completion method; a second call of the same kind before completion replaces the stored
     * Result, and only the newest one is answered.
     */
    private var screenLocalCall: Result? = null //screen_share
    private var imageShareLocallCall: Result? = null //media_share
    private var tvAppListCall: Result? = null //获取已安装列表
    private var tvAppUninstallListCall: Result? = null //卸载APK
    private var tvInstallListCall: Result? = null //安装APK
    private var tvAppOpenListCall: Result? = null //打开APK
    private var tvCleanLocallCall: Result? = null //清理内存
    private var screenDrawCall: Result? = null //打开涂鸦白板
    private var smsCodeCall: Result? = null //接口回调处理
    private var screenShareCall: Result? = null //开启投屏悬浮球
    private var controlCall: Result? = null //远程控制
    private var recordCall: Result? = null //录屏权限
    private var assistCall: Result? = null //辅助权限
    private var bindNasCall: Result? = null //绑定场控接口回调
    private var contactCall: Result? = null //选择家庭成员
    /**
     * Set by registerMessageWith; the send*Message methods do nothing while it is null.
     */
    private var messageChannel: BasicMessageChannel<Any?>? = null

    /**
     * These three names must match the channel names used on the Dart side, or calls and messages
     * have no receiver.
     */
    private val Method_Channel = "fcns_method_channel"
    private val Event_Channel = "fcns_event_channel"
    private val Method_Native_Channel = "fcns_call_channel"
    /**
     * May be null, so every read and write below goes through ?. and is skipped when no
     * preferences are available.
     */
    private val settings: SharedPreferences? = SecurePrefs.getPreferences(context.applicationContext)

    /**
     * Action codes 0 to 31 are the first argument passed to the registerWith listener; the second
     * argument differs per code (a Boolean, the raw call arguments, a Triple, a Pair or a
     * JSONObject).
     */
    companion object {
        const val START_VPN_ACTION = 0
        const val START_DISPLAY_ACTION = 1
        const val STOP_DISPLAY_ACTION = 2
        const val START_DISPLAY_PERMISSIONS_ACTION = 3
        const val CLOSE_VPN_ACTION = 4
        const val REMOTE_CONTROL_ACTION = 5
        const val CLIPL_ACTION = 6 //允许/禁止截屏
        const val MEDIA_SHARE_ACTION = 7 //乐享图片与文件转发
        const val REMOTE_TV_CLEAR_ACTION = 8 //远程电视内存清理
        const val REMOTE_TV_APPS_ACTION = 9 //获取已安装列表
        const val REMOTE_TV_APP_OPEN_ACTION = 10 //远程电视本机端打开应用
        const val REMOTE_TV_APP_UNINSTALL_ACTION = 11 //远程电视本机端删除应用
        const val REMOTE_TV_APP_INSTALL_ACTION = 12 //远程电视本机端安装应用
        const val REMOTE_SMS_CHANGE_TOKEN_ACTION = 13 //短信回复验证接口，改签发码
        const val VR_CONTROL_ACTION = 14 //VR端控制
        const val GRAFFITI_DRAW_START_ACTION = 15 //涂鸦白板开始
        const val GRAFFITI_DRAW_INIT_TIME_ACTION = 16 //涂鸦初始时间戳
        const val GRAFFITI_DRAWING_ACTION = 17 //绘制中
        const val GRAFFITI_DRAW_HANDUP_ACTION = 18 //挂断
        const val GRAFFITI_DRAW_MUTE_ACTION = 19 //静音
        const val GRAFFITI_DRAW_SOUND_ACTION = 20 //扬声器
        const val BASE_USER_TOKEN_ACTION = 21 //用户授权
        const val REMOTE_CONTROL_START = 22 //开启远程控制
        const val REMOTE_CONTROL_MOUSEINPUT = 23 //远程输入
        const val GRAFFITI_DRAW_STOP_ACTION = 24 //停止涂鸦
        const val SCREEN_SHARE_CONTROL_START = 25 //开启投屏悬浮球
        const val SCREEN_SHARE_CONTROL_STOP = 26 //关闭投屏悬浮球
        const val REMOTE_CONTROL_STOP = 27 //关闭远程控制

        const val ELNOLIX_TAB_SELECT = 28 //乐享底部tab选择

        const val RECORD_PERMISSIONS = 29 //录屏权限设置
        const val ASSIST_PERMISSIONS = 30 //无障碍权限设置
        const val QRCODE_BIND_NAS_ACTION = 31 //二维码绑定场控接口

        // Request code passed to startActivityForResult by the "pick_contact" branch.
        const val PICK_CONTACT_REQUEST = 103
    }

    /**
     * Read-only view of the package pair stored by tvAppInstallCheck.
     */
    val installPkg: Pair<String, String>?
        get() = pkg

    fun doInit() {
        // Registering also delivers the latest sticky NodeStatusEvent and RefreshEvent at once,
        // because those subscribers are declared sticky.
        eventBus.register(this)
        wkControl = WKControl(context){

        }
        wkControl?.setFlutterHandler(this)
    }
    /**
     * Counterpart of doInit; after it runs, no bus events arrive and pushes to Dart are dropped
     * until onListen sets a new sink. Parked Results are left as they are.
     */
    fun deInit() {
        eventBus.unregister(this)
        globalCall = null
        wkControl?.deInit()
    }

    /**
     * Installs three channels on the engine's binary messenger: a MethodChannel for calls from
     * Dart, an EventChannel for pushes to Dart, and a JSON BasicMessageChannel. The listener
     * receives every action that the host must carry out. The binded flag makes a second call do
     * nothing, even with a different engine.
     */
    @SuppressLint("CheckResult")
    fun registerWith(flutterEngine: FlutterEngine, listener: (Int, Any?) -> Unit) {
        if (binded) return

        //注册flutter调用原生方法
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, Method_Channel).setMethodCallHandler(
            object : MethodCallHandler {
                // Dispatches on call.method; a method that is not in the list gets notImplemented,
                // while a listed method whose arguments are unusable may get no reply at all.
                override fun onMethodCall(call: MethodCall, result: Result) {
                    // "node_id" is left out of this log line because it is logged separately after
                    // the reply.
                    if ("node_id" != call.method)
                        DebugLog.info("Java收到：" + call.method + "     " + call.arguments?.toString())
                    when (call.method) {
                        "forbid_clip" -> {//禁止截屏
                            DebugLog.debug("禁止截屏：" + call.arguments?.toString())
                            listener(CLIPL_ACTION, false)
                        }
                        "allow_clip" -> {//允许截屏
                            DebugLog.debug("允许截屏：" + call.arguments?.toString())
                            listener(CLIPL_ACTION, true)
                        }
                        /**
                         * 通过id，返回跟flutter端共享数据
                         */
                        "node_id" -> {
                            // Reads the node id from the application object; this cast requires
                            // the application class to be FidcApplication.
                            val fidc = context.applicationContext as FidcApplication
                            val id = fidc.nodeId
                            val result1: MutableMap<String, Any?> = HashMap()
                            // Zero means no id has been assigned yet; either way the id goes back
                            // as a decimal string, for example 123456789 becomes "123456789".
                            if (id == 0L) {
                                DebugLog.info("devId：还没生成")
                                result1["node_id"] = "0"
                            } else {
                                result1["node_id"] = id.toString()
                            }
                            result.success(result1)
                            DebugLog.debug("node_id：$id")
                        }
                        "local_notice" -> {//拉起场控
                            // On devices whose manufacturer string matches this check, the
                            // top-task check is skipped and MainActivity is always started.
                            val isXiaomiDevice = android.os.Build.MANUFACTURER.contains("Xiaomi")
                            val mainActivityClassName = "com.android.cmcc.fidc.gui.MainActivity"
                            // 仅在非小米设备上检查主界面是否已在栈顶
                            val isMainActivityInControl = !isXiaomiDevice &&
                                    mainActivityClassName.isNotEmpty() &&
                                    (context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager)
                                        .getRunningTasks(1)
                                        ?.firstOrNull()
                                        ?.topActivity
                                        ?.className
                                        ?.contains(mainActivityClassName) ?: false

                            // 主界面不在栈顶（或小米设备）时拉起主界面
                            if (!isMainActivityInControl) {
                                // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an
                                // Activity.
                                context.startActivitySafely(Intent(context, MainActivity::class.java)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            }
                        }
                        "access_token" -> {
                            // Forwards the raw arguments and does not reply; the Dart side gets no
                            // answer to this call.
                            listener(BASE_USER_TOKEN_ACTION, call.arguments)
                        }
                        "access_validate" -> {
                            // The reply is deferred until smsCodeNodifyComplete.
                            smsCodeCall = result
                            listener(REMOTE_SMS_CHANGE_TOKEN_ACTION, call.arguments)
                        }
                        "handle_torch" -> {
                            try {
                                // With no "action" argument this replies with an empty map.
                                val action = getArguments(call.arguments, "action")
                                val result1: MutableMap<String, Any?> = HashMap()
                                // Matching uses the argument's text form; a missing action gives
                                // the text "null", which matches none of the branches.
                                if ("query" == action.toString()) {
                                    result1["status"] = TorchController.getInstance().status
                                } else if ("open" == action.toString()) {
                                    result1["status"] =
                                        TorchController.getInstance().turnOn(context)
                                } else if ("close" == action.toString()) {
                                    result1["status"] =
                                        TorchController.getInstance().turnOff(context)
                                }
                                result.success(result1)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                result.error("torch_error", e.message, null)
                            }
                        }
                        "start_vpn" -> {//启动vpn
                            // Only map arguments are handled; any other argument type leaves the
                            // call unanswered.
                            if (call.arguments != null && call.arguments is HashMap<*, *>) {
                                val map = call.arguments as HashMap<*, *>
                                if (map.containsKey("environment") && map["environment"] != null) {
                                    //系统预留
                                    val env = map["environment"].toString().toInt()
                                }
                                // The listener fires only when the networkId key is present;
                                // "manual" must then hold a Boolean, otherwise the cast throws.
                                if (map.containsKey("networkId")) {
                                    val networkId = map["networkId"].toString() //组网id
                                    val userToken = map["token"].toString() //访问令牌
                                    val userManual = map["manual"] as Boolean //是否手动输入组网号
                                    listener(START_VPN_ACTION, Triple(networkId, userToken, userManual))
                                }
                            }
                        }
                        "close_vpn" -> {//退出登陆
                            DebugLog.info("close_vpn：" + call.arguments?.toString())
                            listener(CLOSE_VPN_ACTION, "")
                        }
                        "vpn_status" -> {//Flutter端调用查询vpn网络状态
                            DebugLog.debug("vpn_status：" + call.arguments?.toString())
                            val result1: MutableMap<String, Any?> = HashMap()
                            val lastIp = settings?.getValue("app_user_address", "")

                            // Status 1 needs both the stored last VPN address to be present on the
                            // device and a connected network; an address without a network gives
                            // 2, and no address gives 3.
                            if (hasVpnAddress(context, lastIp.toString())) {
                                if (isNetworkConnected(context.applicationContext)) {
                                    result1["vpn_status"] = 1 //正常
                                } else {
                                    result1["vpn_status"] = 2 //未入网
                                }
                            } else {
                                result1["vpn_status"] = 3 //断开
                            }
                            result.success(result1)
                        }
                        "assist_permissions" -> { //辅助权限设置
                            // Arguments are cast directly to a String map; a non-map argument
                            // makes this cast throw.
                            val map: HashMap<String, String> = call.arguments as HashMap<String, String>
                            if (map["flag"] == "on") {
                                //无障碍权限界面打开
                                settings?.putValue("app_assist_flag", true)
                                // The inner if is the only statement governed by this version
                                // check, so the permission prompt is only ever raised on Android 9
                                // and above.
                                if(SdkVersion.isAtLeastAndroid9())//高于9拉起无障碍权限
                                if (!InputAccessibilityService.isOpen()) {//未授权无障碍权限
                                    // The Result is parked and the method returns early;
                                    // controlPermissionNotifyForAndroidControl later answers with
                                    // 1 or 0.
                                    assistCall = result
                                    listener(ASSIST_PERMISSIONS, call.arguments)
                                    return
                                }
                                val result1: MutableMap<String, Any?> = HashMap()
                                result1["status"] = 1
                                result.success(result1)
                            } else {
                                // Turning the flag off persists false, asks the accessibility
                                // service to stop itself where disableSelf exists (API 24 and
                                // later), and drops the static instance reference before replying
                                // with status 1.
                                settings?.putValue("app_assist_flag", false)
                                InputAccessibilityService.isOpen()
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    InputAccessibilityService.instance?.disableSelf()
                                }
                                InputAccessibilityService.instance = null
                                val result1: MutableMap<String, Any?> = HashMap()
                                result1["status"] = 1
                                result.success(result1)
                            }
                        }
                        "record_permissions" -> {//录制屏幕权限设置
                            // With flag "on" the reply waits for recordPermissionNotify; any other
                            // flag replies with status 1 at once.
                            val map: HashMap<String, String> = call.arguments as HashMap<String, String>
                            if (map["flag"] == "on") {//开启录屏权限
                                recordCall = result
                                listener(RECORD_PERMISSIONS, call.arguments)
                            } else {
                                val result1: MutableMap<String, Any?> = HashMap()
                                result1["status"] = 1
                                result.success(result1)
                            }
                        }
                        "control_permissions_state" -> {//控制权限开启状态
                            val result1: MutableMap<String, Any?> = HashMap()
                            // Below Android 9 the accessibility permission is reported as granted
                            // (1) without checking; from 9 upward it reflects
                            // InputAccessibilityService.isOpen().
                            result1["assist"] = if(SdkVersion.isAtLeastAndroid9()) if (!InputAccessibilityService.isOpen()) 0 else 1 else 1 //无障碍权限 已打开状态1，未打开状态0  支持android9及以上
                            result1["record"] = 0 //录屏权限，固定返回0
                            result.success(result1)
                        }
                        "hangup" -> {//主动挂断
                            // Forwards the hang-up to the host without replying to Dart.
                            listener(GRAFFITI_DRAW_HANDUP_ACTION, call.arguments)
                        }
                        "screen_ratio" -> {// 获取视频流控件长宽比率
                            val result1: MutableMap<String, Any?> = HashMap()
                            val outSize = Point()
                            // getRealSize includes system bars, so these are the full panel
                            // dimensions in pixels.
                            getWindowManager(context).defaultDisplay.getRealSize(outSize)
                            // Width divided by height, for example 1080 by 2340 gives about
                            // 0.4615; a zero height would give Infinity or NaN instead of an
                            // exception because the division is in floats.
                            result1["ratio"] = outSize.x.toFloat() / outSize.y
                            result1["x"] = outSize.x.toFloat()
                            result1["y"] = outSize.y.toFloat()
                            result.success(result1)
                        }
                        "install_tv_app" -> {
                            DebugLog.debug("安装电视应用：" + call.arguments?.toString())
                            // pkg is optional here; it is only passed through to the listener for
                            // the later install check.
                            val ip = getArguments(call.arguments, "ip") as String?
                            val downloadUrl = getArguments(call.arguments, "downloadUrl") as String?
                            val pkg = getArguments(call.arguments, "pkg") as String?
                            tvInstallListCall = result
                            // Missing ip or download URL answers at once with status 2 through
                            // tvAppInstallComplete, which also clears the stored Result.
                            if (ip.isNullOrEmpty() || downloadUrl.isNullOrEmpty()) {
                                tvAppInstallComplete(false)
                                return
                            }
                            // A failed transfer answers with status 2; a successful one leaves the
                            // Result pending and hands ip and pkg to the listener for the
                            // follow-up install step.
                            val callback: (success: Boolean) -> Unit = {
                                if(!it){
                                    tvAppInstallComplete(false)
                                }else {
                                    listener(REMOTE_TV_APP_INSTALL_ACTION, Pair(ip, pkg))
                                }
                            }
                            // WKControl network work is moved off the main thread; calls already
                            // arriving on another thread run directly.
                            if (isMainThread()) {
                                runOnIo {
                                    wkControl?.onTvInstall(ip, downloadUrl, callback)
                                }
                            } else {
                                wkControl?.onTvInstall(ip, downloadUrl, callback)
                            }
                        }
                        "media_share" -> {//乐享图片与文件转发
                            // The Result is parked for returnshareStatus, which does not clear it
                            // afterwards.
                            imageShareLocallCall = result
                            DebugLog.debug("media_share：" + call.arguments?.toString())
                            // A missing ip only shows a toast, but the listener below is still
                            // called with the arguments.
                            getArguments(call.arguments, "ip")?.let { ip ->
                                if (isMainThread()) {
                                    runOnIo {
                                        wkControl?.onTvConnect(ip as String)
                                    }
                                } else {
                                    wkControl?.onTvConnect(ip as String)
                                }
                            } ?: showToast(context, "设备ip地址不正确")
                            listener(MEDIA_SHARE_ACTION, call.arguments)
                        }
                        "should_rotate" -> {
                            DebugLog.debug("should_rotate：" + call.arguments?.toString())
                        }
                        "stop_rotate" -> {
                            DebugLog.debug("stop_rotate：" + call.arguments?.toString())
                        }
                        "tv_connect" -> {//远控连接
                            DebugLog.debug("远控连接：" + call.arguments?.toString())
                            // Connects to the TV at the given ip without replying to Dart; a
                            // missing ip shows a toast.
                            getArguments(call.arguments, "ip")?.let { ip ->
                                if (isMainThread()) {
                                    runOnIo {
                                        wkControl?.onTvConnect(ip as String)
                                    }
                                } else {
                                    wkControl?.onTvConnect(ip as String)
                                }
                            } ?: showToast(context, "设备ip地址不正确")
                        }
                        "tv_control" -> {//远控控制
                            DebugLog.debug("远控控制：" + call.arguments?.toString())
                            // The key code must arrive as an Int; the call runs on the calling
                            // thread and never gets a reply.
                            val key = getArguments(call.arguments, "key")
                            if (key != null) {
                                wkControl?.onTvKey(key as Int)
                            }
                        }
                        "tv_app" -> {//获取已安装列表
                            DebugLog.debug("获取电视APP：" + call.arguments?.toString())
                            // With no ip the call is neither answered nor forwarded; otherwise
                            // tvAppsComplete later replies with the list.
                            val ip = getArguments(call.arguments, "ip")
                            if (ip != null) {
                                tvAppListCall = result
                                if (isMainThread()) {
                                    runOnIo {
                                        wkControl?.onTvApps(ip as String)
                                    }
                                } else {
                                    wkControl?.onTvApps(ip as String)
                                }
                                // The listener is told right away, while the app list request may
                                // still be running on the IO thread.
                                listener(REMOTE_TV_APPS_ACTION, true)
                            }
                        }
                        "open_tv_app" -> {//打开电视APP
                            DebugLog.debug("打开电视APP：" + call.arguments?.toString())
                            // Opens an app on the TV by package name; tvAppOpenComplete supplies
                            // the reply.
                            val pkg = getArguments(call.arguments, "pkg")
                            if (pkg != null) {
                                tvAppOpenListCall = result
                                if (isMainThread()) {
                                    runOnIo {
                                        wkControl?.onTvAppOpen(pkg as String)
                                    }
                                } else {
                                    wkControl?.onTvAppOpen(pkg as String)
                                }
                                listener(REMOTE_TV_APP_OPEN_ACTION, true)
                            }
                        }
                        "delete_tv_app" -> {//卸载电视APP
                            DebugLog.debug("卸载电视APP：" + call.arguments?.toString())
                            val pkg = getArguments(call.arguments, "pkg")
                            if (pkg != null) {
                                tvAppUninstallListCall = result
                                val PKG = pkg as String
                                // Any package name containing this text is refused: the reply is
                                // status 2 and a toast is shown, and no uninstall request is sent.
                                if(PKG.contains("com.android.cmcc.fidc.tv")){
                                    //不能卸载中国移动畅连
                                    tvAppUninstallComplete(false)
                                    showToast(context, "中国移动畅连不能被删除")
                                    return
                                }
                                if (isMainThread()) {
                                    runOnIo {
                                        wkControl?.onTvAppUninstall(PKG)
                                    }
                                } else {
                                    wkControl?.onTvAppUninstall(PKG)
                                }
                                listener(REMOTE_TV_APP_UNINSTALL_ACTION, true)
                            }
                        }
                        "tv_clean" -> {//电视清理内存
                            DebugLog.debug("电视清理：" + call.arguments?.toString())
                            val ip = getArguments(call.arguments, "ip")
                            if (ip != null) {
                                // The reply comes from tvCleanComplete, or from tvCleanTimeout,
                                // which reports status 1.
                                tvCleanLocallCall = result
                                if (isMainThread()) {
                                    runOnIo {
                                        wkControl?.onTvClean(ip as String)
                                    }
                                } else {
                                    wkControl?.onTvClean(ip as String)
                                }
                                listener(REMOTE_TV_CLEAR_ACTION, true)
                            }
                        }
                        "vr_control" -> {//vr控制
                            // Forwards the url to WKControl and to the listener; no reply is sent.
                            val url = getArguments(call.arguments, "url")
                            if(url != null ){
                                if (isMainThread()) {
                                    runOnIo {
                                        wkControl?.onVrControl(url as String)
                                    }
                                } else {
                                    wkControl?.onVrControl(url as String)
                                }
                                listener(VR_CONTROL_ACTION, call.arguments)
                            }
                        }
                        "elnolix_tab_select" -> {
                            listener(ELNOLIX_TAB_SELECT, call.arguments)
                        }
                        "screen_share" -> {//开始投屏
                            DebugLog.debug("screen_share：" + call.arguments?.toString())
                            // Stored before the argument check, so non-map arguments leave this
                            // Result parked without action; screenShareStart answers it later.
                            screenLocalCall = result
                            if (call.arguments != null && call.arguments is HashMap<*, *>) {
                                // On Android 7 and above without overlay permission, the
                                // permission action is raised instead of starting display.
                                if (SdkVersion.isAtLeastAndroid7()) {
                                    if (!OverlayPermission.isOverlayGranted(context)) {
                                        listener(START_DISPLAY_PERMISSIONS_ACTION, call.arguments)
                                        startScreen = true
                                    } else {
                                        listener(START_DISPLAY_ACTION, call.arguments)
                                        startScreen = false
                                    }
                                } else {
                                    listener(START_DISPLAY_ACTION, call.arguments)
                                    startScreen = false
                                }
                            }
                        }
                        "remote_show_video" -> {
                            DebugLog.debug("remote_show_video：" + call.arguments?.toString())
                        }
                        "stop_share" -> {//停止投屏
                            // Tells the host to stop and then pushes broadcast_status 0 on the
                            // event stream; the call itself is not answered.
                            DebugLog.debug("stop_share：" + call.arguments?.toString())
                            listener(STOP_DISPLAY_ACTION, call.arguments)
                            screenShareStop()
                        }
                        "nas_control" -> {//预留
                        }
                        "remote_tv_control" -> {//远程电视投屏控制
                            DebugLog.debug("remote_tv_control：" + call.arguments?.toString())
                            // Only map arguments are forwarded; nothing is replied either way.
                            if (call.arguments != null && call.arguments is HashMap<*, *>) {
                                listener(REMOTE_CONTROL_ACTION, call.arguments)
                            }
                        }
                        "stop_draw" -> {//停止涂鸦
                            // The listener runs before the reply, so the host sees the stop before
                            // Dart receives status 1.
                            listener(GRAFFITI_DRAW_STOP_ACTION, call.arguments)
                            val result1: MutableMap<String, Any?> = HashMap()
                            result1["status"] = 1
                            result.success(result1)
                        }
                        "screen_draw" -> {//打开涂鸦白板
                            // Answered by graffitiPermissionNotify with 1 or 0.
                            screenDrawCall = result
                            listener(GRAFFITI_DRAW_START_ACTION, call.arguments)
                        }
                        "float_circle" -> {//开启投屏悬浮球
                            // Answered by screenSharePermissionsFloatWindow with 1 or 0.
                            screenShareCall = result
                            listener(SCREEN_SHARE_CONTROL_START, call.arguments)
                        }
                        "screen_control" -> {//remote_control 远程控制页面
                            // Answered by controlPermissionNotify, which also adds a status
                            // message.
                            controlCall = result
                            listener(REMOTE_CONTROL_START, call.arguments)
                        }
                        "close_float_circle" -> {//关闭投屏悬浮球
                            // Replies status 1 before any cleanup, so Dart is not kept waiting on
                            // it.
                            val result1: MutableMap<String, Any?> = HashMap()
                            result1["status"] = 1
                            result.success(result1)
                            // Afterwards the accessibility service is shut down only when the
                            // stored assist flag is false (an unset flag reads as false), and the
                            // drawing service is stopped if it is running.
                            listener(SCREEN_SHARE_CONTROL_STOP, call.arguments)
                            //无障碍权限界面关闭
                            if (settings?.getValue("app_assist_flag", false) == false) {
                                InputAccessibilityService.isOpen()
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    InputAccessibilityService.instance?.disableSelf()
                                }
                                InputAccessibilityService.instance = null
                            }
                            //停止涂鸦服务
                            if (isServiceRunning(context, GraffitiService::class.java.name)) {
                                context.stopService(Intent(context, GraffitiService::class.java))
                            }
                        }
                        "open_loupe" -> {//开启屏幕倍数放大镜
                            // Started with FLAG_ACTIVITY_NEW_TASK because context may not be an
                            // Activity; no reply is sent.
                            context.startActivity(Intent(context, CaputreRandomActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        }
                        "stop_screen_control" -> {//UI控制页面退出
                            // Replies before telling the host, the same order as
                            // close_float_circle.
                            val result1: MutableMap<String, Any?> = HashMap()
                            result1["status"] = 1
                            result.success(result1)
                            listener(REMOTE_CONTROL_STOP, call.arguments)
                        }
                        "agree_privacy" -> {//隐私合规或者载入地图
                            // The map setup runs only when the application object is
                            // FidcApplication.
                            if (context.applicationContext is FidcApplication) {
                                FidcApplication.initBaiduMap()
                            }
                        }
                        "one_login" -> {//一键登录
                            // Requests a number token with a 12000 ms timeout; the callback
                            // converts every JSON value to its string form before replying.
                            val authnHelper = AuthnHelper.getInstance(context)
                            //初始化移动认证
                            authnHelper.init("YOUR_APP_ID", "YOUR_APP_KEY")
                            authnHelper.setTimeOut(12000)
                            //获取本机号码
                            authnHelper.getTokenImp(
                                "3",
                                { jsonObj ->
                                    val result1 =
                                        HashMap<String, Any?>()
                                    // Copies each key of the returned JSON object, so for example
                                    // a numeric code 103000 arrives in Dart as "103000".
                                    val keys = jsonObj.keys()
                                    while (keys.hasNext()) {
                                        val key = keys.next()
                                        val values = jsonObj[key].toString()
                                        result1[key] = values
                                    }
                                    result.success(result1)
                                },
                                true
                            )
                        }
                        "pick_contact" -> {//选择家庭成员
                            // Opens the system picker restricted to phone-number entries.
                            val intent = Intent(
                                Intent.ACTION_PICK,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                            )
                            // If context is not an Activity, no picker is launched and this Result
                            // stays parked until pickContactComplete is called.
                            contactCall = result
                            (context as? Activity)?.startActivityForResult(intent, PICK_CONTACT_REQUEST)
                        }
                        "lx_bind" -> {// 二维码绑定场控
                            // A null or empty code answers at once through bindNasAction with
                            // false and an empty message.
                            val sjCode = getArguments(call.arguments, "code")
                            bindNasCall = result

                            if(sjCode?.toString().isNullOrEmpty()){
                                bindNasAction(false, "")
                                return
                            }
                            bindNasCall = result
                            // Otherwise the reply is left to bindNasAction, called once the host
                            // finishes the bind.
                            listener(QRCODE_BIND_NAS_ACTION, sjCode)
                        }
                        else -> result.notImplemented()
                    }
                }
            }
        )

        //注册flutter通知原生
        EventChannel(flutterEngine.dartExecutor.binaryMessenger, Event_Channel).setStreamHandler(
            object : StreamHandler {
                // Only one sink is kept: an older one is ended before it is replaced, so events go
                // only to the newest listener.
                override fun onListen(arguments: Any?, events: EventSink?) {
                    if (globalCall != null) {
                        globalCall!!.endOfStream()
                    }

                    globalCall = events
                }

                // Ends and forgets the sink so later pushes are dropped until Dart listens again.
                override fun onCancel(arguments: Any?) {
                    DebugLog.debug("onCancel: $arguments")
                    if (globalCall != null) {
                        globalCall!!.endOfStream()
                    }
                    globalCall = null
                }
            }
        )

        // The message channel is set up before binded becomes true, so registration is complete
        // when the flag flips.
        registerMessageWith(flutterEngine, listener)

        binded = true
    }
    /**
     * Decodes each Dart message as a JSONObject and routes it by its "action" field; unknown or
     * missing actions are ignored and no reply is sent.
     */
    private fun registerMessageWith(flutterEngine: FlutterEngine, listener: (Int, Any?) -> Unit) {
        messageChannel = BasicMessageChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            Method_Native_Channel,
            JSONMessageCodec.INSTANCE
        )
        messageChannel?.setMessageHandler { message, reply ->
            val jsonObject = message as JSONObject
            // "action" is read with get, which in org.json throws JSONException when the key is
            // absent.
            val action = jsonObject.get("action") as String?
            action?.let {
                when (it) {
                    "draw_end", "draw_move", "draw_start" -> {
                        // All three stroke phases share one action code, and the host reads the
                        // phase from the same object.
                        listener(GRAFFITI_DRAWING_ACTION, jsonObject)
                    }
                    "init" -> {
                        listener(GRAFFITI_DRAW_INIT_TIME_ACTION, jsonObject)
                    }
                    "mute" -> {
                        // "status" must be a JSON boolean, otherwise this cast throws.
                        val status = jsonObject.get("status") as Boolean
                        listener(GRAFFITI_DRAW_MUTE_ACTION, status)
                    }
                    "sound" -> {
                        val status = jsonObject.get("status") as Boolean
                        listener(GRAFFITI_DRAW_SOUND_ACTION, status)
                    }
                    "back", "home", "menu", "pan_start", "pan_end", "pan_move", "tap_down", "tap_up" -> {
                        // Navigation keys and pan and tap gestures are all forwarded as remote
                        // input with the full JSON object.
                        listener(REMOTE_CONTROL_MOUSEINPUT, jsonObject)
                    }
                    else -> {

                    }
                }
            }
        }
    }
    /**
     * Sends {action: hangup, status: true} to Dart; before registerWith this does nothing.
     */
    fun sendHandUpMessage() {
        val jsonObject = JSONObject().apply {
            put("action", "hangup")
            put("status", true)
        }
        messageChannel?.let {
            it.send(jsonObject)
        }
    }
    fun sendMuteMessage(mute: Boolean) {
        val jsonObject = JSONObject().apply {
            put("action", "mute")
            put("status", mute)
        }
        messageChannel?.let {
            it.send(jsonObject)
        }
    }
    fun sendSoundMessage(sound: Boolean) {
        val jsonObject = JSONObject().apply {
            put("action", "sound")
            put("status", sound)
        }
        messageChannel?.let {
            it.send(jsonObject)
        }
    }
    /**
     * Returns arguments[key] only when arguments is a HashMap, which is how Flutter's standard
     * codec decodes Dart maps; any other argument shape yields null.
     */
    private fun getArguments(arguments: Any?, key: String): Any? {
        if (arguments != null && arguments is HashMap<*, *>) {
            return arguments[key]
        }
        return null
    }

    /**
     * Replies to the parked media_share Result without clearing it.
     */
    fun returnshareStatus(status: Int) {
        DebugLog.debug("sharestatus: $status")
        val result1: MutableMap<String, Any?> = HashMap()
        result1["share_status"] = status
        imageShareLocallCall?.success(result1)
    }
    /**
     * Pushes vpn_status 3 to Dart and marks netStatus ONLINE.
     */
    fun vpnOnline() { //上线
        DebugLog.debug("onNodeStatus: 上线")
        val result1: MutableMap<String, Any?> = HashMap()
        result1["vpn_status"] = 3
        globalCall?.success(result1)
        netStatus.postValue(ONLINE)
    }
    /**
     * Marks netStatus OFFLINE, pushes vpn_status 1, then closes any running projection window.
     */
    fun vpnOffline() { //离线
        netStatus.postValue(OFFLINE)
        DebugLog.debug("onNodeStatus: 离线")
        val result1: MutableMap<String, Any?> = HashMap()
        result1["vpn_status"] = 1
        globalCall?.success(result1)
        // Going offline also ends an ongoing screen projection.
        notifyScreenDisconnection()
    }

    fun vpnConnecting() { //连接中
        DebugLog.debug("onNodeStatus: 连接中")
        val result1: MutableMap<String, Any?> = HashMap()
        result1["vpn_status"] = 2
        globalCall?.success(result1)
    }

    /**
     * Emits vpn_permission true once; further calls are ignored until vpnPermissionTipsDissmis
     * resets the flag.
     */
    fun vpnPermissionTipsShow() { //等待vpn权限授权
        if(permissionTips) return
        val result1: MutableMap<String, Any?> = HashMap()
        result1["vpn_permission"] = true
        globalCall?.success(result1)
        permissionTips = true
    }

    /**
     * Emits vpn_permission false only if a show was sent before.
     */
    fun vpnPermissionTipsDissmis() { //取消弹框
        if(!permissionTips) return
        val result1: MutableMap<String, Any?> = HashMap()
        result1["vpn_permission"] = false
        globalCall?.success(result1)
        permissionTips = false
    }

    /**
     * Pushes vpn_status 6; it does not change netStatus.
     */
    fun vpnPermissionDenied(){ //拒绝授权
        val result1: MutableMap<String, Any?> = HashMap()
        result1["vpn_status"] = 6
        globalCall?.success(result1)
    }

    /**
     * Pushes {message: true}; the same payload as updateMessage.
     */
    fun memberUpdate() {//家庭成员变更
        val result1: MutableMap<String, Any?> = HashMap()
        result1["message"] = true
        globalCall?.success(result1)
    }

    fun familyUpdate() {
        val result1: MutableMap<String, Any?> = HashMap()
        result1["family"] = true
        globalCall?.success(result1)
    }

    /**
     * Each TV completion method maps true to 1 and false to 2, replies once and clears the parked
     * Result, so later calls without a new request do nothing.
     */
    fun tvCleanComplete(status: Boolean) {
        val result1: MutableMap<String, Any?> = HashMap()
        result1["status"] = if (status) 1 else 2
        tvCleanLocallCall?.let {
            it.success(result1)
            tvCleanLocallCall = null
        }
    }
    /**
     * A timeout is answered as status 1, the same as success.
     */
    fun tvCleanTimeout() { //超时处理
        tvCleanComplete(true)
    }
    /**
     * The list string is added only when it is non-empty, so a failed or empty query returns just
     * the status.
     */
    fun tvAppsComplete(status: Boolean, list: String?) {
        val result1: MutableMap<String, Any?> = HashMap()
        result1["status"] = if (status) 1 else 2
        if (!list.isNullOrEmpty()) {
            result1["list"] = list
        }
        tvAppListCall?.let {
            it.success(result1)
            tvAppListCall = null
        }
    }
    fun tvAppOpenComplete(status: Boolean) {
        val result1: MutableMap<String, Any?> = HashMap()
        result1["status"] = if (status) 1 else 2
        tvAppOpenListCall?.let {
            it.success(result1)
            tvAppOpenListCall = null
        }
    }
    fun tvAppUninstallComplete(status: Boolean) {
        val result1: MutableMap<String, Any?> = HashMap()
        result1["status"] = if (status) 1 else 2
        tvAppUninstallListCall?.let {
            it.success(result1)
            tvAppUninstallListCall = null
        }
    }
    /**
     * Besides replying, this drops the package pair stored by tvAppInstallCheck, but only when a
     * Result was still waiting.
     */
    fun tvAppInstallComplete(status: Boolean) {
        val result1: MutableMap<String, Any?> = HashMap()
        result1["status"] = if (status) 1 else 2
        tvInstallListCall?.let {
            it.success(result1)
            tvInstallListCall = null
            pkg = null
        }
    }
    /**
     * Stores the pair and asks WKControl for the TV's app list at the pair's first element, off
     * the main thread; a null pair leaves the previous value untouched.
     */
    fun tvAppInstallCheck(pkg: Pair<String, String>?) {//安装完成检测
        if(pkg == null){
            return
        }
        this.pkg = pkg
        // this.pkg!! is read inside the IO task, so the value it sees is whatever is stored when
        // the task runs, not when it was scheduled.
        if (isMainThread()) {
            runOnIo {
                wkControl?.onTvApps(this.pkg!!.first)
            }
        } else {
            wkControl?.onTvApps(this.pkg!!.first)
        }
    }
    /**
     * Replies 1 or 0 to screen_draw and clears the parked Result.
     */
    fun graffitiPermissionNotify(notify: Boolean) {
        val result1: MutableMap<String, Any?> = HashMap()
        result1["status"] = if (notify) 1 else 0
        screenDrawCall?.let {
            it.success(result1)
            screenDrawCall = null
        }
    }

    /**
     * Does nothing unless the projection window reports running; then it posts CodeEvent(1) on the
     * bus before dismissing the window.
     */
    fun notifyScreenDisconnection() { //上下线通知投屏端
        if (ProjectionFloatWindow.getInstance(context)?.running == true) {
            //通知断开投屏
            eventBus.post(CodeEvent(1))
            //移除弹框
            try {
                // Errors from dismissing are printed and swallowed so the offline path continues.
                ProjectionFloatWindow.getInstance(context)?.dismiss(context)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Pushes {reload: true}; several bus events below funnel into this.
     */
    fun refresh() {
        DebugLog.debug("refresh: 刷新设备列表")
        val result1: MutableMap<String, Any?> = HashMap()
        result1["reload"] = true
        globalCall?.success(result1)
    }
    /**
     * Replies status 1 to screen_share without clearing the Result.
     */
    fun screenShareStart() {
        DebugLog.debug("screenShareStart")
        val result1: MutableMap<String, Any?> = HashMap()
        result1["status"] = 1
        result1["msg"] = "开始投屏"
        screenLocalCall?.success(result1)
    }
    /**
     * broadcast_status values pushed by this group: 0 in screenShareStop, 2 in screenShareRuning,
     * 3 in screenShareBusy, 4 in screenShareInterrupt and 5 in screenSharePermissionDenied; 2 and
     * 3 carry the node id as a string.
     */
    fun screenShareRuning(nodeId: Long) {
        DebugLog.debug("screenShareRuning")
        val result1: MutableMap<String, Any?> = HashMap()
        result1["broadcast_status"] = 2
        result1["node_id"] = nodeId.toString()
        globalCall?.success(result1)
    }
    fun screenShareBusy(nodeId: Long) {
        DebugLog.debug("screenShareBusy")
        val result1: MutableMap<String, Any?> = HashMap()
        result1["broadcast_status"] = 3
        result1["node_id"] = nodeId.toString()
        globalCall?.success(result1)
    }
    fun screenShareStop() {
        DebugLog.debug("screenShareStop")
        val result1: MutableMap<String, Any?> = HashMap()
        result1["broadcast_status"] = 0
        globalCall?.success(result1)
    }
    /**
     * Replies 1 or 0 to float_circle and clears the parked Result.
     */
    fun screenSharePermissionsFloatWindow(drawFloatWindow: Boolean) {
        DebugLog.debug("screenDrawFloatWindow")
        val result1: MutableMap<String, Any?> = HashMap()
        result1["status"] = if (drawFloatWindow) 1 else 0
        screenShareCall?.let {
            it.success(result1)
            screenShareCall = null
        }
    }
    /**
     * Replies to screen_control with a status and a matching message, then clears the parked
     * Result.
     */
    fun controlPermissionNotify(notify: Boolean) {
        DebugLog.debug("screenDrawFloatWindow")
        val result1: MutableMap<String, Any?> = HashMap()
        result1["status"] = if (notify) 1 else 0
        result1["msg"] = if (notify) "控制权限开启成功" else "未开启控制权限"
        controlCall?.let {
            it.success(result1)
            controlCall = null
        }
    }

    /**
     * Replies to assist_permissions when that call was parked for the accessibility prompt.
     */
    fun controlPermissionNotifyForAndroidControl(notify: Boolean) {
        DebugLog.debug("controlPermissionNotifyForAndroidControl")
        val result1: MutableMap<String, Any?> = HashMap()
        result1["status"] = if (notify) 1 else 0
        assistCall?.let {
            it.success(result1)
            assistCall = null
        }
    }
    /**
     * The status goes back as a Boolean, unlike the 1 or 0 integers used elsewhere.
     */
    fun bindNasAction(status: Boolean,msg: String) {
        DebugLog.debug("bindNasAction")
        val result1: MutableMap<String, Any?> = HashMap()
        result1["status"] = status
        result1["msg"] = msg
        bindNasCall?.let {
            it.success(result1)
            bindNasCall = null
        }
    }
    /**
     * Replies 1 or 0 to record_permissions and clears the parked Result.
     */
    fun recordPermissionNotify(notify: Boolean) {
        val result1: MutableMap<String, Any?> = HashMap()
        result1["status"] = if (notify) 1 else 0
        recordCall?.let {
            it.success(result1)
            recordCall = null
        }
    }

    /**
     * Answers `pick_contact` with the picked contact's name and number; none is picked for a null
     * uri.
     */
    fun pickContactComplete(uri: Uri?) {
        // Stays empty when the uri is null, when the query returns no cursor, or when the cursor
        // has no rows; Dart then receives an empty map.
        val result1: MutableMap<String, Any?> = HashMap()
        uri?.let {
            // The projection order fixes the column indexes read below: 0 is the display name and
            // 1 is the number.
            context.contentResolver.query(it, arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null)
        }?.use {
            // Only the first row is used; use closes the cursor afterwards.
            if (it.moveToFirst()) {
                result1["name"] = it.getString(0)
                result1["phone"] = it.getString(1)
            }
        }
        // The reply is sent even when nothing was found, and the Result is cleared.
        contactCall?.let {
            it.success(result1)
            contactCall = null
        }
    }

    fun screenShareInterrupt() {
        val result1: MutableMap<String, Any?> = HashMap()
        result1["broadcast_status"] = 4
        globalCall?.success(result1)
    }

    fun screenSharePermissionDenied() {
        val result1: MutableMap<String, Any?> = HashMap()
        result1["broadcast_status"] = 5
        globalCall?.success(result1)
    }

    /**
     * Pushes the same {family: true} payload as familyUpdate.
     */
    fun updateFamily() {
        val result1: MutableMap<String, Any?> = HashMap()
        result1["family"] = true
        globalCall?.success(result1)
    }

    /**
     * Pushes the same {message: true} payload as memberUpdate.
     */
    fun updateMessage() {
        val result1: MutableMap<String, Any?> = HashMap()
        result1["message"] = true
        globalCall?.success(result1)
    }

    /**
     * Runs on the caller's thread, unlike the tv_clean branch, which moves the same call off the
     * main thread.
     */
    fun tvClear(ip: String) {
        wkControl?.onTvClean(ip)
    }
    /**
     * A null map becomes code 500 with a timeout message; in both cases the parked Result is
     * cleared, so only the first completion after access_validate reaches Dart.
     */
    fun smsCodeNodifyComplete(map: Map<String, Any?>?) {
        if (map == null) {
            val result1: MutableMap<String, Any?> = HashMap()
            result1["code"] = 500
            result1["message"] = "访问超时"
            smsCodeCall?.success(result1)
        } else smsCodeCall?.success(map)
        smsCodeCall = null
    }

    /**
     * Sticky, so the last NodeStatusEvent is delivered at once when doInit registers; only
     * EVENT_ONLINE counts as online, and anything else, including a null event, goes down the
     * offline path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onNodeStatus(event: NodeStatusEvent) {
        DebugLog.debug("onNodeStatus: ${event.nodeStatus.isOnline}")
        if (event.event != null && event.event == Event.EVENT_ONLINE) {
            netStatus.postValue(ONLINE)
            vpnOnline()
        } else {
            netStatus.postValue(OFFLINE)
            vpnOffline()
        }
    }
    /**
     * Handles the exit of the node as going offline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onNodeDestroyed(event: ExitEvent?) {
        DebugLog.info("onNodeDestroyed")
        netStatus.postValue(OFFLINE)
        vpnOffline()
    }

    //===================================================================

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBinded(event: RefreshEvent) {
        // Sticky, so a RefreshEvent posted before doInit still triggers one refresh on
        // registration.
        DebugLog.info("BindEvent")
        refresh()
    }

    /**
     * Unbinding, a device leaving (PairEvent), a name change and a label change all end in the
     * same reload push.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onUnBinded(event: DisconnectEvent) {
        DebugLog.info("UnBindEvent")
        refresh()
    }

    /**
     * Only logs; it does not change state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onStopFcnsService(event: ConnectEvent) {
        DebugLog.info("StopFcnsEvent")//完全退出vpn后
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onDropOut(event: PairEvent) {
        DebugLog.info("设备退出网络了: " + event.key)
        DebugLog.info("DropOutEvent")
        refresh()
    }

    /**
     * A PauseEvent is treated as the VPN stopping and takes the offline path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onServiceUnBindEvent(event: PauseEvent) {
        DebugLog.info("vpn被关闭了")
        DebugLog.info("ServiceUnBindEvent")
        netStatus.postValue(OFFLINE)
        vpnOffline()
    }

    /**
     * 用户/设备改名/删除/增加
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onUserOrDevicesChanged(event: NameChangedEvent) {
        // Each name, user or device change triggers an immediate reload, without the throttle used
        // for notes.
        DebugLog.info("设备或用户信息发生变更")
        refresh()
    }

    /**
     * 设备改标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onUserChanged(event: LabelEvent) {
        refresh()
    }

    /**
     * Throttled to one reload per 3000 ms: with the last reload at 10000, an event at 12000 is
     * dropped and one at 13500 reloads and resets the time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onDeviceChanged(event: NoteEvent) { //设备改备注
        DebugLog.info("设备发生变化啦")
        if(System.currentTimeMillis() - lastRefreshTime < 3000) return;
        refresh()
        lastRefreshTime = System.currentTimeMillis()
    }

    /**
     * 家庭成员（网络的其他节点）变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onPeers(event: PeerListEvent) {
        // Peer list changes push {message: true}, not a reload.
        memberUpdate()
    }

    /**
     * 家庭网络配置变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onFamilyConfig(event: ConfigEvent) {
        // ConfigEvent and ConfigListEvent both push {family: true}, through familyUpdate and
        // updateFamily.
        familyUpdate()
    }

    /**
     * 加入或离开的家庭网络变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onFamilies(event: ConfigListEvent) {
        updateFamily()
    }

    /**
     * 收到对端消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onMessage(event: TextEvent) {
        // Incoming peer text is not passed on; Dart only gets the {message: true} flag.
        updateMessage()
    }

    /**
     * 用户主动退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onLogout(event: ClickEvent) {
        // Logout takes the same offline path as a node exit, including ending any screen
        // projection.
        DebugLog.info("LogoutEvent")
        netStatus.postValue(OFFLINE)
        vpnOffline()
    }

}
