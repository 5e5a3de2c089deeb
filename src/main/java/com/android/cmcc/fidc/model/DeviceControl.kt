package com.android.cmcc.fidc.model

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.hardware.display.DisplayManager
import com.android.cmcc.fidc.R
import com.android.cmcc.fidc.events.ResponseEvent
import com.android.cmcc.fidc.tools.IpPinger
import com.android.cmcc.fidc.tools.SecurePrefs
import com.android.cmcc.fidc.tools.runOnIo
import com.debug.log.DebugLog
import org.greenrobot.eventbus.EventBus

/**
 * 开启远程控制业务逻辑
 *
 */
class DeviceControl(context: Context) : IDeviceControl {

    var context: Context = context
    private var dialog: Dialog? = null
    private val settings: SharedPreferences = SecurePrefs.getPreferences(this@DeviceControl.context)
    val displayManager: DisplayManager =
            this.context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    /**
     * Size of the first display, read once when this object is created.
     */
    val width = displayManager.displays[0].width
    val height = displayManager.displays[0].height
    internal val eventBus: EventBus = EventBus.getDefault()

    fun showProgress() {
        dialog = ProgressDialog.show(
                context,
                "", context.resources.getString(R.string.loading_progress), true
        )
    }

    fun dismissProgress() {
        dialog?.dismiss()
        dialog = null
    }

    override fun deInitAction() {
        DebugLog.d("deInitAction")
        dismissProgress()
    }

    /**
     * 发送投屏信号
     * @param dstId 目标设备ID
     * @param currentIp    设备地址
     * @param deviceType 设备类型
     */
    override fun sendScreenMirrorSignalDirect(dstId: String?, currentIp: String?, deviceType: String?, seed: String?, call: (Boolean) -> Unit) {
        when {
            // Returns without invoking call, so call only runs from the ping callback.
            currentIp == null -> return
            android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP -> return
            else -> {
                runOnIo {
                    IpPinger.ping(currentIp, 2) {
                        // Event type 1 is for screen mirroring. A null seed is sent as an absent value.
                        eventBus.post(ResponseEvent(1, dstId, null, null, seed, null))
                        call(true)
                    }
                }

            }
        }
    }

    override fun sendRemoteControlSignalDirect(dstId: String?, currentIp: String?, deviceType: String?, call: (Boolean) -> Unit) {
        // Returns before the progress dialog is shown.
        if (dstId.isNullOrEmpty()) {
            return
        }
        if (currentIp == null) {
            return
        }
        showProgress()
        when {
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP -> {
                runOnIo {
                    // currentIp must be non-null here or this throws. The dialog stays up until
                    // the ping callback dismisses it.
                    IpPinger.ping(currentIp!!, 5) {
                        // Event type 0 is for remote control.
                        eventBus.post(ResponseEvent(0, dstId, null, null, null, null))
                        this.dismissProgress()
                        call(true)

                    }
                }
            }

        }
    }


}
