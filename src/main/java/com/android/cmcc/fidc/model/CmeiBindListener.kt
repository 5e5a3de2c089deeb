package com.android.cmcc.fidc.model

import com.android.cmcc.fidc.gui.MainActivity
import com.zenribex.dmcsdk.model.DMDevice
import com.elnolix.cloudlibrary.CloudSdk

class CmeiBindListener(private val model: BaseMainFlutterModel) : CloudSdk.DeviceBindListener {
    /**
     * Reports the bind result to Flutter. Nothing is sent while flutterHandler is null. The cloud
     * home then reads the account's bound devices again, which brings the new one in.
     */
    override fun onBindSuccess(device: DMDevice?) {
        model.flutterHandler?.bindNasAction(true, "")
        (model.context as? MainActivity)?.cloudHome?.getBindDevices(true)
    }

    override fun onBindFail(error: String?) {
        // A null error is sent as an empty string.
        model.flutterHandler?.bindNasAction(false,  error ?: "")
    }
}
